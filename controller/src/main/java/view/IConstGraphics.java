package view;

import java.awt.Color;

/**
 * Colori comuni della grafica.
 */
public interface IConstGraphics {
	/** Sfondo delle linguette non selezionate (e del pannello a schede). */
	Color TABBED_DEFAULT_COLOR = new Color(204, 204, 220);
	/** Sfondo della linguetta selezionata (e della finestra principale). */
	Color TABBED_SELECTED_COLOR = new Color(236, 236, 250);
}
