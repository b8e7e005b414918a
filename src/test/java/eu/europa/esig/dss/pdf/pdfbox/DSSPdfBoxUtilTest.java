/*
 * Builds annotation dictionaries in memory, marking shared ones as indirect objects with fixed
 * numbers, and checks which object numbers DSSPdfBoxUtil returns for page annotation arrays and
 * for single widgets.
 */
package eu.europa.esig.dss.pdf.pdfbox;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.cos.COSObject;
import org.apache.pdfbox.cos.COSObjectKey;
import org.junit.Test;

/**
 * Tests DSSPdfBoxUtil on COS objects as PDFBox loads them
 */
public class DSSPdfBoxUtilTest {

	private static COSObject ref(long number, COSBase object) {
		return new COSObject(object, new COSObjectKey(number, 0));
	}

	private static COSDictionary widget(float... rect) {
		final COSDictionary widget = new COSDictionary();
		widget.setItem(COSName.TYPE, COSName.ANNOT);
		final COSArray rectArray = new COSArray();
		rectArray.setFloatArray(rect);
		widget.setItem(COSName.RECT, rectArray);
		return widget;
	}

	private static COSDictionary field(boolean signed, float... rect) {
		final COSDictionary field = widget(rect);
		field.setItem(COSName.FT, COSName.SIG);
		if (signed) {
			field.setItem(COSName.V, new COSDictionary());
		}
		return field;
	}

	/**
	 * Every kid points to object 8 as its parent, which is why 8 appears in the expected lists,
	 * and its rectangle has zero height.
	 */
	private static COSDictionary kid(COSDictionary parent) {
		final COSDictionary kid = widget(0, 0, 0.7f, 0);
		kid.setItem(COSName.PARENT, ref(8, parent));
		return kid;
	}

	private static List<Long> ids(COSBase... annots) {
		return DSSPdfBoxUtil.getSigObjIDsForAnnotChange(new PdfBoxArray(new COSArray(List.of(annots))));
	}

	@Test
	public void pageAnnotsGiveIdsOfKidParentAndMergedField() {
		// A kid of a signed field plus signed field 9 with an all-zero rectangle gives both parent
		// 8 and 9.
		assertEquals(List.of(8L, 9L), ids(ref(13, kid(field(true))), ref(9, field(true, 0, 0, 0, 0))));
	}

	@Test
	public void changedWidgetGivesIdOfSignedParent() {
		assertEquals(List.of(8L), DSSPdfBoxUtil.getSigObjIDsForAnnotChange(new PdfBoxDict(kid(field(true)))));
		// The parent here has no V entry, and the same widget then gives no id.
		assertEquals(List.of(), DSSPdfBoxUtil.getSigObjIDsForAnnotChange(new PdfBoxDict(kid(field(false)))));
	}

	@Test
	public void otherEntriesGiveNothing() {
		final COSObject kid = ref(13, kid(field(true)));
		// The same kid alongside a field with a non-zero rectangle, an unsigned field or a direct,
		// unreferenced field gives no ids at all.
		assertEquals(List.of(), ids(kid, ref(10, field(true, 10, 10, 110, 60))));
		assertEquals(List.of(), ids(kid, ref(11, field(false, 0, 0, 0, 0))));
		assertEquals(List.of(), ids(kid, field(true, 0, 0, 0, 0)));
		assertEquals(List.of(), DSSPdfBoxUtil.getSigObjIDsForAnnotChange(null));
	}

}
