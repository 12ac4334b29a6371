package viewReport;

/**
 * Componente che sa aggiungere il proprio contenuto a una stampa.
 */
public interface RptComponenteStampabile {
	/**
	 * @param obj i parametri della stampa (di solito un Object[] con il libro o la pagina)
	 * @return false se i parametri non sono quelli attesi
	 */
	boolean stampa(Object obj);
}
