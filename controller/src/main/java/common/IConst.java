package common;

import java.io.File;

/**
 * Costanti comuni del programma.
 */
public interface IConst {
	/** Icona di attenzione (16 x 16) accanto ai risultati da segnalare, relativa alla cartella del programma. */
	String ICONA_ATTENZ = "dati" + File.separator + "attenz.png";
}
