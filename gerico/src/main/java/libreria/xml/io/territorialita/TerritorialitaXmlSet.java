package libreria.xml.io.territorialita;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Lettore di dati/mappaturaTerritorialita.xml: i file di territorialita' (nomi relativi a dati/,
 * senza estensione) di ogni studio per tipologia di reddito. Formato:
 * <pre>
 * &lt;territorialita&gt;
 *   &lt;studio codice="UD01U" tipoReddito="1"&gt;
 *     &lt;file nome="terrgen"/&gt;
 *     &lt;file nome="terrcomm"/&gt;
 *   &lt;/studio&gt;
 * &lt;/territorialita&gt;
 * </pre>
 * Il codice dello studio si confronta senza distinguere maiuscole e minuscole.
 */
public class TerritorialitaXmlSet {

	private final String xmlPath;

	public TerritorialitaXmlSet(String xmlPath) {
		this.xmlPath = xmlPath;
	}

	/**
	 * I nomi dei file (nome + ext) elencati per lo studio e la tipologia di reddito, nell'ordine
	 * del file; lista vuota se lo studio non ne ha. Un file illeggibile da' una RuntimeException.
	 */
	public List<String> ottieniListaTerritorialita(String codStudio, String tipoReddito, String ext) {
		List<String> lista = new ArrayList<String>();
		NodeList studi;
		try {
			studi = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(xmlPath))
					.getElementsByTagName("studio");
		} catch (Exception e) {
			throw new RuntimeException("Impossibile leggere " + xmlPath + ": " + e.getMessage(), e);
		}
		for (int s = 0; s < studi.getLength(); s++) {
			Element studio = (Element) studi.item(s);
			if (studio.getAttribute("codice").equalsIgnoreCase(codStudio) && studio.getAttribute("tipoReddito").equals(tipoReddito)) {
				NodeList elencoFile = studio.getElementsByTagName("file");
				for (int f = 0; f < elencoFile.getLength(); f++) {
					lista.add(((Element) elencoFile.item(f)).getAttribute("nome") + ext);
				}
			}
		}
		return lista;
	}
}
