package beansModel;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Valore di un campo della posizione, identificato dal codice del campo. Il valore e' sempre
 * testo semplice ("" quando il campo e' vuoto, i decimali con il punto); ogni modifica e'
 * notificata agli ascoltatori con la proprieta' {@link #VALORE}.
 * Usato direttamente per i campi di testo: il controllo formale accetta qualsiasi testo.
 */
public class GericoModel {
	/** Nome della proprieta' notificata quando il valore cambia. */
	public static final String VALORE = "valore";

	private final String codice;
	private String valore = "";
	private final PropertyChangeSupport ascoltatori = new PropertyChangeSupport(this);

	public GericoModel(String codice) {
		this.codice = codice;
	}

	public String getCodice() {
		return codice;
	}

	/** @return il valore del campo, "" se vuoto (mai null) */
	public String getValue() {
		return valore;
	}

	/** Imposta il valore (null vale ""); gli ascoltatori sono avvisati solo se cambia. */
	public void setValue(String nuovoValore) {
		String vecchio = valore;
		valore = (nuovoValore == null) ? "" : nuovoValore;
		ascoltatori.firePropertyChange(VALORE, vecchio, valore);
	}

	public void addGericoModelListener(PropertyChangeListener l) {
		ascoltatori.addPropertyChangeListener(l);
	}

	public void removeGericoModelListener(PropertyChangeListener l) {
		ascoltatori.removePropertyChangeListener(l);
	}

	/**
	 * Controllo formale del valore rispetto al tipo del campo. Il campo vuoto e' sempre valido.
	 * @throws ControlloFormaleException con il testo da mostrare, che nomina il codice del campo
	 */
	public void controlla() throws ControlloFormaleException {
	}

	/** Controlla che il valore non vuoto sia un numero con il punto decimale (decimali se ammessi). */
	protected void controllaNumero(boolean decimali, String descrizione) throws ControlloFormaleException {
		if (valore.length() == 0) return;
		if (!valore.matches(decimali ? "-?\\d+(\\.\\d+)?" : "-?\\d+")) {
			throw new ControlloFormaleException("Il campo " + codice + " deve contenere " + descrizione + ": '" + valore + "' non e' valido");
		}
	}
}
