/*
 * Tests PannelloPerTabbed under GericoLayout. Components added as label, field, label, field form
 * rows, with every field in one column to the right of the widest label. stampa then copies the
 * panel's texts into an RptPagina at the components' own positions.
 */
package view;

import static org.junit.jupiter.api.Assertions.*;

import beansView.GericoTextField;

import java.awt.Dimension;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

import viewReport.RptPagina;
import viewReport.RptTesto;

class PannelloPerTabbedTest {

	@Test
	void righeEtichettaCampoEStampa() {
		PannelloPerTabbed p = new PannelloPerTabbed();
		// The layout is given 300 × 50; two rows must make the preferred height grow past 50.
		p.setLayout(new GericoLayout(new Dimension(300, 50)));
		JLabel corta = new JLabel("A1 - Ricavi");
		JLabel lunga = new JLabel("A2 - Costi per l'acquisto di materie prime");
		GericoTextField campo1 = new GericoTextField();
		GericoTextField campo2 = new GericoTextField();
		campo1.setText("1500");
		p.add(corta); p.add(campo1); p.add(lunga); p.add(campo2);
		p.setSize(p.getPreferredSize());
		p.doLayout();

		assertEquals(campo1.getX(), campo2.getX());
		assertTrue(campo1.getX() > lunga.getPreferredSize().width);
		assertTrue(lunga.getY() >= corta.getY() + corta.getHeight());
		assertTrue(p.getPreferredSize().height > 50);

		RptPagina pagina = new RptPagina(new Dimension(500, 700), p.getSize());
		// The page is passed as the second element of the array.
		assertTrue(p.stampa(new Object[] {null, pagina, null}));
		RptTesto valore = pagina.getTesti().stream().filter(t -> t.getTesto().equals("1500")).findFirst().get();
		assertEquals(campo1.getX(), valore.getX());
		// Two labels plus the one non-empty field; the empty second field adds no text.
		assertEquals(3, pagina.getTesti().size());
	}
}
