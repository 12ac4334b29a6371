package view;

import javax.swing.JScrollPane;

/**
 * Scheda di un pannello a schede: la vista (primo componente del viewport) e' un
 * {@link PannelloPerTabbed}.
 */
public class GericoScrollPane extends JScrollPane {
	public GericoScrollPane() {
		super();
		getVerticalScrollBar().setUnitIncrement(16);
	}
}
