package view;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Dispone i componenti a coppie etichetta + campo, una coppia per riga nell'ordine di
 * inserimento, ciascuno con la sua dimensione preferita: la prima colonna e' larga quanto la
 * piu' larga delle etichette (componenti di posto pari), la seconda parte subito dopo. La
 * dimensione preferita del contenitore e' almeno quella data al costruttore.
 */
public class GericoLayout implements LayoutManager {
	private static final int MARGINE = 10;
	private static final int SPAZIO = 5;
	private final Dimension dimensioneMinima;

	public GericoLayout(Dimension dimensioneMinima) {
		this.dimensioneMinima = (dimensioneMinima == null) ? new Dimension(0, 0) : new Dimension(dimensioneMinima);
	}

	public void addLayoutComponent(String nome, Component c) {
	}

	public void removeLayoutComponent(Component c) {
	}

	private int larghezzaEtichette(Component[] comp) {
		int max = 0;
		for (int i = 0; i < comp.length; i += 2) max = Math.max(max, comp[i].getPreferredSize().width);
		return max;
	}

	public void layoutContainer(Container parent) {
		Insets in = parent.getInsets();
		Component[] comp = parent.getComponents();
		int xCampo = in.left + MARGINE + larghezzaEtichette(comp) + SPAZIO;
		int y = in.top + MARGINE;
		for (int i = 0; i < comp.length; i += 2) {
			Dimension etichetta = comp[i].getPreferredSize();
			int altezza = etichetta.height;
			if (i + 1 < comp.length) {
				Dimension campo = comp[i + 1].getPreferredSize();
				altezza = Math.max(altezza, campo.height);
				comp[i + 1].setBounds(xCampo, y, campo.width, altezza);
			}
			comp[i].setBounds(in.left + MARGINE, y, etichetta.width, altezza);
			y += altezza + SPAZIO;
		}
	}

	public Dimension preferredLayoutSize(Container parent) {
		Insets in = parent.getInsets();
		Component[] comp = parent.getComponents();
		int xCampo = MARGINE + larghezzaEtichette(comp) + SPAZIO;
		int larghezza = 0;
		int altezza = MARGINE;
		for (int i = 0; i < comp.length; i += 2) {
			int h = comp[i].getPreferredSize().height;
			larghezza = Math.max(larghezza, MARGINE + comp[i].getPreferredSize().width);
			if (i + 1 < comp.length) {
				Dimension campo = comp[i + 1].getPreferredSize();
				h = Math.max(h, campo.height);
				larghezza = Math.max(larghezza, xCampo + campo.width);
			}
			altezza += h + SPAZIO;
		}
		return new Dimension(Math.max(dimensioneMinima.width, larghezza + MARGINE + in.left + in.right),
				Math.max(dimensioneMinima.height, altezza + MARGINE + in.top + in.bottom));
	}

	public Dimension minimumLayoutSize(Container parent) {
		return preferredLayoutSize(parent);
	}
}
