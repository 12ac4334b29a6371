package libreria.xml.io.normalita.ricalcolo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Lettore di dati/ne_ricalcolo.xml: per studio e tipologia di reddito, i campi che il pannello di
 * ricalcolo di ogni indice di normalita' mostra. Formato:
 * <pre>
 * &lt;ricalcolo&gt;
 *   &lt;studio codice="UD01U" tipoReddito="1"&gt;
 *     &lt;indicatore codice="IncCvProdNE"&gt;
 *       &lt;campo dichiarato="F00501" ricalcolo="R00501"/&gt;
 *       ...
 *     &lt;/indicatore&gt;
 *   &lt;/studio&gt;
 * &lt;/ricalcolo&gt;
 * </pre>
 * Il codice dello studio si confronta senza distinguere maiuscole e minuscole; i campi restano
 * nell'ordine del file.
 */
public class RicalcoloXmlSet {

	private final String xmlPath;

	public RicalcoloXmlSet(String xmlPath) {
		this.xmlPath = xmlPath;
	}

	/**
	 * Per ogni codice non nullo di codiciIndicatori, le coppie di campi elencate per lo studio e
	 * la tipologia di reddito: un vettore vuoto se il file non ne elenca.
	 * Un file illeggibile da' una RuntimeException.
	 */
	public Map<String, Vector<InformazioneCampiRicalcolo>> ottieniHtInformazioniCampiRicalcolo(String[] codiciIndicatori,
			String codStudio, int tipoReddito) {
		Map<String, Vector<InformazioneCampiRicalcolo>> ht = new HashMap<String, Vector<InformazioneCampiRicalcolo>>();
		for (int i = 0; i < codiciIndicatori.length; i++) {
			if (codiciIndicatori[i] != null)
				ht.put(codiciIndicatori[i], new Vector<InformazioneCampiRicalcolo>());
		}
		NodeList studi = leggi().getElementsByTagName("studio");
		for (int s = 0; s < studi.getLength(); s++) {
			Element studio = (Element) studi.item(s);
			if (!studio.getAttribute("codice").equalsIgnoreCase(codStudio)
					|| !studio.getAttribute("tipoReddito").equals(String.valueOf(tipoReddito)))
				continue;
			NodeList indicatori = studio.getElementsByTagName("indicatore");
			for (int j = 0; j < indicatori.getLength(); j++) {
				Element indicatore = (Element) indicatori.item(j);
				Vector<InformazioneCampiRicalcolo> campiVect = ht.get(indicatore.getAttribute("codice"));
				if (campiVect == null)
					continue;
				NodeList campi = indicatore.getElementsByTagName("campo");
				for (int k = 0; k < campi.getLength(); k++) {
					Element campo = (Element) campi.item(k);
					campiVect.add(new InformazioneCampiRicalcolo(campo.getAttribute("dichiarato"), campo.getAttribute("ricalcolo")));
				}
			}
		}
		return ht;
	}

	private Document leggi() {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(xmlPath));
		} catch (Exception e) {
			throw new RuntimeException("Impossibile leggere " + xmlPath + ": " + e.getMessage(), e);
		}
	}
}
