package eu.europa.esig.dss.pdf.pdfbox;

import eu.europa.esig.dss.pdf.PdfArray;

import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.cos.COSName;

/**
 * Contains utility methods
 */
public class DSSPdfBoxUtil {

	static final String FIELD_PARENT = COSName.PARENT.getName();

	static final String FIELD_TYPE = COSName.TYPE.getName();

	static final String FIELD_SIG = COSName.SIG.getName();

	static final String FIELD_ANNOT = COSName.ANNOT.getName();

	static final String FIELD_FT = COSName.FT.getName();

	static final String FIELD_V = COSName.V.getName();

	static final String FIELD_RECT = COSName.RECT.getName();

	static boolean isSignatureDict(final PdfBoxDict pdfDict) {
		// Requires /FT /Sig and a /V dictionary, so unsigned signature fields do not match.
		return FIELD_SIG.equals(pdfDict.getNameValue(FIELD_FT)) && (pdfDict.getAsDict(FIELD_V) != null);
	}

	static boolean isAnnotationDict(final Object obj) {
		// Throws ClassCastException for anything but a PdfBoxDict.
		return FIELD_ANNOT.equals(((PdfBoxDict) obj).getNameValue(FIELD_TYPE));
	}

	static Long getIdOfParentSigDict(final PdfBoxDict pdfBoxDict) {
		final Object parentObj = pdfBoxDict.getObject(FIELD_PARENT);
		if (parentObj instanceof PdfBoxDict && isSignatureDict((PdfBoxDict) parentObj)) {
			// Returns the object number of the Parent reference, not of this annotation.
			return pdfBoxDict.getObjectNumber(FIELD_PARENT);
		} else {
			return null;
		}
	}

	/**
	 * This method returns list of signature dictionaries related to the changed
	 * annotation object
	 *
	 * @param obj
	 *            annotation object
	 * @return list of identifiers
	 */
	public static List<Long> getSigObjIDsForAnnotChange(final Object obj) {
		final List<Long> ids = new ArrayList<>();
		// Null, like any type other than a dictionary or array, yields an empty list.
		if (obj == null) {
			return ids;
		}
		if (obj instanceof PdfBoxDict) {
			processPdfBoxDict(obj, ids);
		} else if (obj instanceof PdfBoxArray) {
			processPdfBoxArray(obj, ids);
		}
		return ids;
	}

	/**
	 * This method processes a single PdfBoxDict
	 *
	 * @param obj object to be processed
	 * @param ids list to collect object ids
	 */
	private static void processPdfBoxDict(Object obj, List<Long> ids) {
		PdfBoxDict pdfBoxDict = (PdfBoxDict) obj;
		if (isAnnotationDict(pdfBoxDict)) {
			Long parentId = getIdOfParentSigDict(pdfBoxDict);
			if (parentId != null && hasZeroRectangle(pdfBoxDict)) {
				ids.add(parentId);
			}
		}
	}

	/**
	 * Checks if the PdfBox object has a zero Rectangle
	 *
	 * @param pdfBoxDict PdfBoxDict to check
	 * @return TRUE if the object has a zero RECT entry, FALSE otherwise
	 */
	static boolean hasZeroRectangle(final PdfBoxDict pdfBoxDict) {
		final PdfArray rectArray = pdfBoxDict.getAsArray(FIELD_RECT);
		// intValue() truncates, so a coordinate such as 0.7 counts as zero. The array must have
		// exactly four entries.
		if (rectArray != null && rectArray.size() == 4 && rectArray.getNumber(0).intValue() == 0
				&& rectArray.getNumber(1).intValue() == 0 && rectArray.getNumber(2).intValue() == 0
				&& rectArray.getNumber(3).intValue() == 0) {
			return true;
		}
		return false;
	}

	/**
	 * This method processes a PdfBoxArray
	 *
	 * @param obj object to be processed
	 * @param ids list to collect object ids
	 */
	private static void processPdfBoxArray(Object obj, List<Long> ids) {
		PdfBoxArray pdfBoxArray = (PdfBoxArray) obj;
		List<Long> tmpIDs = new ArrayList<>();
		for (int i = 0; i < pdfBoxArray.size(); i++) {
			PdfBoxDict pdfBoxDict = pdfBoxArray.getAsDict(i);
			if (pdfBoxDict != null) {
				if (isAnnotationDict(pdfBoxDict) && hasZeroRectangle(pdfBoxDict)) {
					Long parentId = getIdOfParentSigDict(pdfBoxDict);
					if (parentId != null) {
						tmpIDs.add(parentId);
					} else if (isSignatureDict(pdfBoxDict)) {
						Long objectNumber = pdfBoxArray.getObjectNumber(i);
						if (objectNumber != null) {
							tmpIDs.add(objectNumber);
						}
					}
				}
			}
		}
		// Ids are kept only if every array entry produced one, so a single entry that is not a
		// zero-size signature widget, or lacks an object number, discards the whole array. An
		// empty array adds nothing.
		if (pdfBoxArray.size() == tmpIDs.size()) {
			ids.addAll(tmpIDs);
		}
	}

}
