package beansModel;

/**
 * Errore del controllo formale di un campo: il messaggio e' il testo da mostrare all'utente.
 */
public class ControlloFormaleException extends Exception {
	public ControlloFormaleException(String messaggio) {
		super(messaggio);
	}
}
