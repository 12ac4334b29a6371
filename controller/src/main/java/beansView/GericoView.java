package beansView;

import beansModel.GericoModel;

/**
 * Componente grafico legato al {@link GericoModel} di un campo; il nome del componente e' il
 * codice del campo.
 */
public interface GericoView {
	/** Lega la view al modello (null la slega). */
	void setGericoModel(GericoModel modello);

	/** Evidenzia il campo come errato. */
	void showErrors();

	/** Toglie l'evidenza di errore. */
	void hideErrors();

	/** Slega la view dal modello e toglie gli ascoltatori aggiunti dai controller. */
	void removeAllListeners();
}
