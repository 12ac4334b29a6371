/*
 * Tests the report classes. RptTesto measures text in a font and wraps a long text into lines, and
 * RptLibro splits a page taller than the printable area across several sheets. The book's page
 * count and print results follow from that split.
 */
package viewReport;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.awt.print.Printable;

import org.junit.jupiter.api.Test;

class RptTest {
	private final Font font8 = new Font("dialog", Font.PLAIN, 8);

	@Test
	void misuraEDivisione() {
		RptTesto testo = new RptTesto("Commercio al dettaglio di prodotti alimentari e bevande in esercizi specializzati", font8, 20, 100);
		assertTrue(RptTesto.getLunghezza("abc abc", font8) > RptTesto.getLunghezza("abc", font8));
		assertTrue(RptTesto.getAltezza(new Font("dialog", Font.BOLD, 18)) > testo.getAltezza());
		// A null font still gives a height, the same one the static measure returns for null.
		assertEquals(RptTesto.getAltezza(null), new RptTesto("x", null).getAltezza());

		// Wraps to width 120 at spaces. Lines keep x and stack by the text height, and joining
		// them with single spaces restores the original exactly.
		RptTesto[] righe = testo.dividi(120, 0);
		assertTrue(righe.length > 1);
		StringBuilder unite = new StringBuilder();
		for (int i = 0; i < righe.length; i++) {
			assertTrue(righe[i].getLunghezza() <= 120);
			assertEquals(20, righe[i].getX());
			assertEquals(100 + i * testo.getAltezza(), righe[i].getY());
			unite.append(i > 0 ? " " : "").append(righe[i].getTesto());
		}
		assertEquals(testo.getTesto(), unite.toString());
	}

	@Test
	void paginaLungaContinuaSuAltriFogli() {
		RptLibro libro = new RptLibro();
		Dimension area = libro.getDimensioniPagina();
		RptPagina corta = new RptPagina(area, new Dimension(0, 0));
		corta.aggiungiTesto(new RptTesto("Esito del Calcolo", font8, 20, 0));
		RptPagina lunga = new RptPagina(area, new Dimension(0, 0));
		// Rows every 12 units down to twice the sheet height plus 50 need three sheets, so the
		// book has 4 pages.
		for (int y = 0; y < 2 * area.height + 50; y += 12) lunga.aggiungiTesto(new RptTesto("riga " + y, font8, 20, y));
		libro.aggiungiPagina(corta);
		libro.aggiungiPagina(lunga);
		assertEquals(1 + 3, libro.getNumberOfPages());

		BufferedImage img = new BufferedImage(600, 850, BufferedImage.TYPE_INT_RGB);
		// Page index 3 is the last one; index 4 gives NO_SUCH_PAGE.
		assertEquals(Printable.PAGE_EXISTS, libro.print(img.createGraphics(), libro.getPageFormat(3), 3));
		assertEquals(Printable.NO_SUCH_PAGE, libro.print(img.createGraphics(), libro.getPageFormat(4), 4));
	}
}
