package view;

import beansView.GericoView;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import viewReport.RptComponenteStampabile;
import viewReport.RptPagina;
import viewReport.RptTesto;

/**
 * Pannello contenuto in una scheda ({@link GericoScrollPane}) di un pannello a schede: ricorda
 * il componente che aveva il fuoco per restituirglielo quando la scheda torna selezionata, e si
 * stampa su una {@link RptPagina} riportando il testo delle etichette e dei campi visibili nella
 * loro posizione.
 */
public class PannelloPerTabbed extends JPanel implements RptComponenteStampabile {
	/** Componente a cui ridare il fuoco; null: il primo componente che puo' riceverlo. */
	public Component ultimoComponenteConFuoco;

	/** Da' il fuoco a ultimoComponenteConFuoco, o se manca al primo componente che lo accetta. */
	public void assegnaFocus() {
		Component c = ultimoComponenteConFuoco;
		if (c == null || !c.isFocusable() || !c.isEnabled()) c = primoFocusabile(this);
		if (c != null) c.requestFocusInWindow();
	}

	private static Component primoFocusabile(Container contenitore) {
		for (Component c : contenitore.getComponents()) {
			if (!c.isVisible()) continue;
			if (c instanceof GericoView || c instanceof JTextComponent || c instanceof AbstractButton || c instanceof JComboBox) {
				if (c.isFocusable() && c.isEnabled()) return c;
			} else if (c instanceof Container) {
				Component trovato = primoFocusabile((Container) c);
				if (trovato != null) return trovato;
			}
		}
		return null;
	}

	/**
	 * Aggiunge alla pagina (secondo elemento di {FrmPosizione, RptPagina, GestioneQuadroMultiplo})
	 * il testo delle etichette e dei campi visibili, alle loro coordinate nel pannello.
	 * @return false se il parametro non contiene una RptPagina
	 */
	public boolean stampa(Object obj) {
		if (!(obj instanceof Object[]) || ((Object[]) obj).length < 2 || !(((Object[]) obj)[1] instanceof RptPagina)) return false;
		stampaContenitore(this, (RptPagina) ((Object[]) obj)[1]);
		return true;
	}

	private void stampaContenitore(Container contenitore, RptPagina pagina) {
		for (Component c : contenitore.getComponents()) {
			if (!c.isVisible()) continue;
			String testo = null;
			if (c instanceof JLabel) testo = ((JLabel) c).getText();
			else if (c instanceof JTextComponent) testo = ((JTextComponent) c).getText();
			else if (c instanceof Container) stampaContenitore((Container) c, pagina);
			if (testo != null && testo.trim().length() > 0) {
				Point p = SwingUtilities.convertPoint(contenitore, c.getLocation(), this);
				// Le etichette HTML sono stampate come testo semplice.
				testo = testo.replaceAll("(?i)<br>", " ").replaceAll("<[^>]*>", "");
				pagina.aggiungiTesto(new RptTesto(testo, c.getFont(), p.x, p.y));
			}
		}
	}
}
