/*
 * Opens the PDF named by the first argument and hands each page's Annots array to
 * DSSPdfBoxUtil.getSigObjIDsForAnnotChange, printing the returned ids after a page number that
 * starts at one.
 */
import eu.europa.esig.dss.pdf.pdfbox.DSSPdfBoxUtil;
import eu.europa.esig.dss.pdf.pdfbox.PdfBoxArray;

import java.io.File;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;

/**
 * Prints, for each page of a PDF, the signature ids that its annotations array gives
 */
public class AnnotChanges {

	/**
	 * Loads the PDF named on the command line and prints one line a page
	 *
	 * @param args the PDF file
	 * @throws Exception if the file cannot be loaded
	 */
	public static void main(final String[] args) throws Exception {
		try (PDDocument document = Loader.loadPDF(new File(args[0]))) {
			int number = 0;
			for (PDPage page : document.getPages()) {
				// getCOSArray yields null when the page has no Annots array, so null is passed on
				// instead of being wrapped.
				final COSArray annots = page.getCOSObject().getCOSArray(COSName.ANNOTS);
				System.out.println("page " + ++number + ": "
						+ DSSPdfBoxUtil.getSigObjIDsForAnnotChange(annots == null ? null : new PdfBoxArray(annots)));
			}
		}
	}

}
