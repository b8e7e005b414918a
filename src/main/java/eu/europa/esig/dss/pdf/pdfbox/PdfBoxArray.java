/*
 * Adapts a PDFBox COSArray to PdfArray and adds dictionary and object-number reads, so code
 * written against PdfArray can walk annotation arrays.
 */
package eu.europa.esig.dss.pdf.pdfbox;

import eu.europa.esig.dss.pdf.PdfArray;

import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSNumber;

/**
 * A PDF array read through PDFBox
 */
public class PdfBoxArray implements PdfArray {

	private final COSArray wrapped;

	/**
	 * Wraps an array that PDFBox loaded
	 *
	 * @param wrapped the PDFBox array
	 */
	public PdfBoxArray(final COSArray wrapped) {
		this.wrapped = wrapped;
	}

	@Override
	public int size() {
		return wrapped.size();
	}

	@Override
	public Number getNumber(final int i) {
		final COSBase value = wrapped.getObject(i);
		// getObject follows indirect references, and every number, integer or real, comes back as
		// a Float, so 3 gives 3.0.
		return value instanceof COSNumber ? ((COSNumber) value).floatValue() : null;
	}

	/**
	 * Returns a dictionary entry
	 *
	 * @param i index of the entry
	 * @return the dictionary, or null
	 */
	public PdfBoxDict getAsDict(final int i) {
		final COSBase value = wrapped.getObject(i);
		return value instanceof COSDictionary ? new PdfBoxDict((COSDictionary) value) : null;
	}

	/**
	 * Returns the object number of the indirect reference that an entry holds
	 *
	 * @param i index of the entry
	 * @return the object number, or null for a direct value
	 */
	public Long getObjectNumber(final int i) {
		// get keeps the raw item, so a reference is still visible here; getObject would already
		// have resolved it.
		return PdfBoxDict.getObjectNumber(wrapped.get(i));
	}

}
