/*
 * Tests the printed books that PosizioneCtrl.creaLibro builds. Passing true builds the calculation
 * result; passing false builds the form, with a cover page followed by one page per tab. Expected
 * values come either from a separate Posizione calculated on the same archive or from the form's
 * own fields. Page content is checked through the RptTesto items each RptPagina holds: either all
 * of them joined, or one printed row picked out by its label.
 */
package controller;

import static org.junit.jupiter.api.Assertions.*;

import calcolo.Calcolo;

import java.text.NumberFormat;
import java.util.List;

import javax.swing.JTextField;

import modelSession.Posizione;

import beansModel.GericoModel;

import org.junit.jupiter.api.Test;

import viewReport.RptLibro;
import viewReport.RptPagina;
import viewReport.RptTesto;

import viewWin.FrmEsito;
import viewWin.FrmPosizione;

class StampaTest {

	/**
	 * Joins every text of the page, in getTesti order, each followed by a newline; the cover is
	 * compared exactly in this form.
	 */
	private static String testi(RptPagina pagina) {
		StringBuilder s = new StringBuilder();
		for (RptTesto t : pagina.getTesti())
			s.append(t.getTesto()).append('\n');
		return s.toString();
	}

	/** I testi della riga che comincia con l'etichetta, da sinistra a destra */
	private static List<String> riga(RptPagina pagina, String etichetta) {
		// Finds the first text equal to the label (get throws if none) and keeps every text on the
		// same y, ordered left to right. Index 0 is the label itself, so columns start at 1.
		RptTesto inizio = pagina.getTesti().stream().filter(t -> t.getTesto().equals(etichetta)).findFirst().get();
		return pagina.getTesti().stream().filter(t -> t.getY() == inizio.getY())
				.sorted((a, b) -> a.getX() - b.getX()).map(RptTesto::getTesto).toList();
	}

	@Test
	void laStampaDelCalcoloRiportaLEsito() throws Exception {
		// A separate Posizione gives the expected figures without going through the GUI.
		Calcolo calcolo = new Posizione("archivi/UD01U_noncongruo.txt").calcola();
		MainCtrl mc = Finestre.apri("archivi/UD01U_noncongruo.txt");
		RptLibro libro = ((PosizioneCtrl)Finestre.attivo(mc)).creaLibro(true);
		String testi = testi(libro.getPagine().get(0));
		assertTrue(testi.startsWith("Esito del Calcolo"));
		// Groups are printed with their 1-based number, so group index 1 appears as "2 - ".
		assertTrue(testi.contains("2 - " + calcolo.getDescrizioniGruppiOmogenei()[1]));
		String probabilita = calcolo.getValoriProbabilitaCluster()[1];
		// The probability is printed with a comma after its first character: a stored "1234" would
		// appear as "1,234".
		assertTrue(testi.contains(probabilita.charAt(0) + "," + probabilita.substring(1)));
		assertTrue(testi.contains("Rotazione del magazzino") && testi.contains("Non Coerente"));
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMinimumFractionDigits(2);
		assertTrue(testi.contains(nf.format(calcolo.getDoubleValue("KGRIST"))));
		assertTrue(testi.contains("NON CONGRUO"));
	}

	@Test
	void laStampaDelModelloHaCopertinaEQuadri() throws Exception {
		MainCtrl mc = Finestre.apri("archivi/UD01U_noncongruo.txt");
		FrmPosizione frm = (FrmPosizione)Finestre.attivo(mc).pannelloAttivo;
		Finestre.esegui(() -> ((JTextField)frm.getComponenteView("F00101")).setText("260000"));
		List<RptPagina> pagine = ((PosizioneCtrl)Finestre.attivo(mc)).creaLibro(false).getPagine();
		// One cover page plus one page per tab: 6 pages for the five UD01U tabs.
		assertEquals(1 + frm.getTabCount(), pagine.size());
		assertEquals("Studio : UD01U\nCodice Fiscale : RSSMRA70A01H501U\nCodice Attivita' : 47.11.10\nProgressivo Posizione : 1\n"
				+ "Anno Modello : 2009\nModello dichiarazione : UNICO - Persone fisiche - Quadro RF\n"
				+ "Gli importi all'interno sono espressi in : Euro\n", testi(pagine.get(0)));
		// Index 4 is the fourth tab because index 0 is the cover. The typed 260000 shows there
		// without a Calcola, so the book reads the fields' current text.
		assertTrue(testi(pagine.get(4)).contains("260000"));
	}

	@Test
	void lIvaRicalcolataSiCalcolaSullaSogliaAlNettoDeiCorrettivi() throws Exception {
		MainCtrl mc = Finestre.apri("archivi/TK24U.txt");
		Finestre.comando(mc, "Calcola");
		FrmEsito frm = (FrmEsito)Finestre.attivo(mc).pannelloAttivo;
		Finestre.esegui(() -> frm.giveJCheckBoxNonAdeguamento().doClick());
		// After Calcola the result controller sits at index 0 and the position controller has
		// moved to index 1.
		RptLibro libro = ((PosizioneCtrl)mc.getVecController().elementAt(1)).creaLibro(true);
		// la stessa posizione con i due indicatori non applicati (non adeguamento)
		Posizione posizione = new Posizione("archivi/TK24U.txt");
		((GericoModel)posizione.getCampi().get("KR006M")).setValue("1");
		((GericoModel)posizione.getCampi().get("KR007M")).setValue("1");
		Calcolo calcolo = posizione.calcola();
		// The threshold is the larger of KRRIMA and KGRIST minus KACOR1.
		double soglia = Math.max(calcolo.getDoubleValue("KRRIMA"), calcolo.getDoubleValue("KGRIST") - calcolo.getDoubleValue("KACOR1"));
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMinimumFractionDigits(2);
		// Worked case: threshold 110000, declared revenue 100000, KIALME 2000 gives 10000 × 2000 /
		// 10000 = 2000, rounded before formatting.
		String iva = nf.format(Math.round((soglia - calcolo.getRicavoDichiarato()) * calcolo.getDoubleValue("KIALME") / 10000));
		assertEquals(iva, riga(libro.getPagine().get(0), "IVA ai fini dell'adeguamento").get(2));
	}

	@Test
	void unIndiceDiCoerenzaOltreIDieciMilioniSiStampa() throws Exception {
		MainCtrl mc = Finestre.apri("archivi/UD01U_noncongruo.txt");
		FrmPosizione frm = (FrmPosizione)Finestre.attivo(mc).pannelloAttivo;
		// Revenue of 40 million with one A00401 and no A00201 or A00301 drives the indicator above
		// ten million.
		Finestre.esegui(() -> {
			((JTextField)frm.getComponenteView("F00101")).setText("40000000");
			((JTextField)frm.getComponenteView("A00401")).setText("1");
			((JTextField)frm.getComponenteView("A00201")).setText("0");
			((JTextField)frm.getComponenteView("A00301")).setText("0");
		});
		RptPagina pagina = ((PosizioneCtrl)Finestre.attivo(mc)).creaLibro(true).getPagine().get(0);
		// The large value must print whole as plain digits in column 1, with no grouping and no
		// truncation.
		assertEquals("12480000", riga(pagina, "Ricavi per addetto (migliaia di euro)").get(1));
	}
}
