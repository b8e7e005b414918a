package eu.europa.esig.dss.pdf;

/**
 * An array of a PDF
 */
public interface PdfArray {

	/**
	 * Returns the number of entries
	 *
	 * @return the size of the array
	 */
	int size();

	/**
	 * Returns a number entry, with its fraction
	 *
	 * @param i index of the entry
	 * @return the number, or null for any other entry
	 */
	Number getNumber(int i);

}
