package controller;

import static org.junit.jupiter.api.Assertions.*;

import calcolo.Calcolo;

import java.text.NumberFormat;
import java.util.List;

import javax.swing.JTextField;

import modelSession.Posizione;

import org.junit.jupiter.api.Test;

import viewReport.RptLibro;
import viewReport.RptPagina;
import viewReport.RptTesto;

import viewWin.FrmPosizione;

class StampaTest {

	private static String testi(RptPagina pagina) {
		StringBuilder s = new StringBuilder();
		for (RptTesto t : pagina.getTesti())
			s.append(t.getTesto()).append('\n');
		return s.toString();
	}

	@Test
	void laStampaDelCalcoloRiportaLEsito() throws Exception {
		Calcolo calcolo = new Posizione("archivi/UD01U_noncongruo.txt").calcola();
		MainCtrl mc = Finestre.apri("archivi/UD01U_noncongruo.txt");
		RptLibro libro = ((PosizioneCtrl)Finestre.attivo(mc)).creaLibro(true);
		String testi = testi(libro.getPagine().get(0));
		assertTrue(testi.startsWith("Esito del Calcolo"));
		assertTrue(testi.contains("2 - " + calcolo.getDescrizioniGruppiOmogenei()[1]));
		String probabilita = calcolo.getValoriProbabilitaCluster()[1];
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
		assertEquals(1 + frm.getTabCount(), pagine.size());
		assertEquals("Studio : UD01U\nCodice Fiscale : RSSMRA70A01H501U\nCodice Attivita' : 47.11.10\nProgressivo Posizione : 1\n"
				+ "Anno Modello : 2009\nModello dichiarazione : UNICO - Persone fisiche - Quadro RF\n"
				+ "Gli importi all'interno sono espressi in : Euro\n", testi(pagine.get(0)));
		assertTrue(testi(pagine.get(4)).contains("260000"));
	}
}
