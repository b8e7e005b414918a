/*
 * Wraps a PDFBox COSDictionary so entries are read with resolved values, with nested dictionaries
 * and arrays wrapped as PdfBoxDict and PdfBoxArray, and the typed getters build on getObject. The
 * object number of an entry is read from the unresolved item instead, through the static helper
 * that PdfBoxArray also uses.
 */
package eu.europa.esig.dss.pdf.pdfbox;

import eu.europa.esig.dss.pdf.PdfArray;

import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSObject;

/**
 * A PDF dictionary read through PDFBox
 */
public class PdfBoxDict {

	private final COSDictionary wrapped;

	/**
	 * Wraps a dictionary that PDFBox loaded
	 *
	 * @param wrapped the PDFBox dictionary
	 */
	public PdfBoxDict(final COSDictionary wrapped) {
		this.wrapped = wrapped;
	}

	/**
	 * Returns a name entry as text
	 *
	 * @param name key of the entry
	 * @return the name, or null
	 */
	public String getNameValue(final String name) {
		return wrapped.getNameAsString(name);
	}

	/**
	 * Returns the value of an entry, a dictionary as a PdfBoxDict and an array as a PdfBoxArray
	 *
	 * @param name key of the entry
	 * @return the value, or null
	 */
	public Object getObject(final String name) {
		// getDictionaryObject follows an indirect reference, so the wrappers see the target rather
		// than the COSObject.
		final COSBase value = wrapped.getDictionaryObject(name);
		if (value instanceof COSDictionary) {
			return new PdfBoxDict((COSDictionary) value);
		} else if (value instanceof COSArray) {
			return new PdfBoxArray((COSArray) value);
		}
		// Any other value, such as a name or a number, is returned as the raw COSBase, and a
		// missing key gives null.
		return value;
	}

	/**
	 * Returns a dictionary entry
	 *
	 * @param name key of the entry
	 * @return the dictionary, or null
	 */
	public PdfBoxDict getAsDict(final String name) {
		final Object value = getObject(name);
		return value instanceof PdfBoxDict ? (PdfBoxDict) value : null;
	}

	/**
	 * Returns an array entry
	 *
	 * @param name key of the entry
	 * @return the array, or null
	 */
	public PdfArray getAsArray(final String name) {
		final Object value = getObject(name);
		return value instanceof PdfArray ? (PdfArray) value : null;
	}

	/**
	 * Returns the object number of the indirect reference that an entry holds
	 *
	 * @param name key of the entry
	 * @return the object number, or null for a direct value
	 */
	public Long getObjectNumber(final String name) {
		// getItem leaves the reference unresolved, and only a COSObject carries an object number.
		return getObjectNumber(wrapped.getItem(name));
	}

	static Long getObjectNumber(final COSBase item) {
		return item instanceof COSObject ? ((COSObject) item).getObjectNumber() : null;
	}

}
