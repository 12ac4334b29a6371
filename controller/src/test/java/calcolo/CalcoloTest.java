package calcolo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Hashtable;

import org.junit.jupiter.api.Test;

/** Calcolo sugli studi di esempio UD01U e TK24U, costruito come fa Posizione. */
class CalcoloTest {

	/** Impresa UD01U non congrua (valori scelti qui). */
	private static final String UD01U = "CodiceStudio=UD01U ModelloDichiarazione=2 A00401=624 A00201=312 A00301=312 "
			+ "D04101=12000 D04201=2000 D04301=5000 F00101=250000 F00801=40000 F00901=70000 F01001=150000 F01201=15000 "
			+ "F01301=8000 F01401=12000 F01402=3000 F01403=4000 F01501=45000 F01601=9000 F01602=7000 F01801=12000 "
			+ "F02901=60000 F02902=10000 F02903=30000 F03101=250000 F03201=50000";

	private static Hashtable<String, String> posizione(String valori, String... altri) {
		Hashtable<String, String> t = new Hashtable<String, String>();
		for (String s : (valori + " " + String.join(" ", altri)).trim().split(" +")) {
			t.put(s.substring(0, s.indexOf('=')), s.substring(s.indexOf('=') + 1));
		}
		return t;
	}

	private static double d(Calcolo c, String k) throws Exception {
		return c.getDoubleValue(k);
	}

	@Test
	void probabilitaSommanoAUnoEStimaPonderata() throws Exception {
		Calcolo c = new Calcolo(posizione(UD01U));
		String[] p = c.getValoriProbabilitaCluster();
		assertEquals(3, p.length);
		assertEquals(100000, Integer.parseInt(p[0]) + Integer.parseInt(p[1]) + Integer.parseInt(p[2]));
		// i kWh non entrano nei punteggi: 1000 kWh in piu' aumentano la stima della media dei
		// coefficienti dei gruppi (0,8 / 0,9 / 1,0) pesata con le probabilita'
		Calcolo c2 = new Calcolo(posizione(UD01U, "D04101=13000"));
		double atteso = (Integer.parseInt(p[0]) * 0.8 + Integer.parseInt(p[1]) * 0.9 + Integer.parseInt(p[2]) * 1.0) / 100000 * 1000;
		assertEquals(atteso, d(c2, "KGRIST") - d(c, "KGRIST"), 1.0);
		assertEquals(Math.round(d(c, "KGRIST") * 0.91), d(c, "KGRIMI"));
	}

	@Test
	void coerenzaCalcolabileCoerenteIncoerente() throws Exception {
		Calcolo c = new Calcolo(posizione(UD01U));
		Indice[] indici = c.getIndici();
		String[] codici = (String[]) c.getTabellaIndicatoriEconomici().get("UD01U");
		assertEquals("RicaviPerAddetto", codici[0]);
		assertEquals(0, indici[0].calcolabile());
		assertEquals(0, indici[0].coerente());
		// 250000 / 1248 giornate x 0,312 = 62,50 migliaia di euro per addetto
		assertEquals("6250", indici[0].getValoreCalcolato());
		assertEquals("6250", c.getPosizione().get("KC001D"));
		// rotazione del magazzino 2 x 120000 / 110000 = 2,18 sotto il minimo
		assertEquals(1, indici[2].coerente());
		assertEquals("1", c.getPosizione().get("KC003B"));
		// senza giornate di lavoro il denominatore e' 0
		Calcolo senzaAddetti = new Calcolo(posizione(UD01U, "A00401=0 A00201=0 A00301=0"));
		assertEquals(1, senzaAddetti.getIndici()[0].calcolabile());
		assertEquals("1", senzaAddetti.getPosizione().get("KC001A"));
	}

	@Test
	void maggiorRicavoDegliIndicatoriNE() throws Exception {
		Calcolo c = new Calcolo(posizione(UD01U));
		for (calcolo.normalita.IndiceNE ne : c.getIndiciNormalitaNE()) {
			if (ne.getCodiceIndice().equals("IncOnDivRicNE")) {
				// E = C - D con D = ricavi x soglia %, G = E x F
				double normale = 250000 * ne.getSogliaRiferimento() / 100;
				assertEquals(normale, ne.getValoreNormale(), 0.001);
				assertEquals(Math.round((12000 - normale) * 1.2), ne.getMaggiorRicavo(), 0.001);
				assertEquals(Math.round(ne.getMaggiorRicavo()), d(c, "KN016L"));
			}
			if (ne.getCodiceIndice().equals("IncCosLocNFNE")) {
				// F = E - D = 30000 x 0,4 - 4000 x 1,5
				assertEquals(6000, ne.getMaggiorRicavo(), 0.001);
			}
		}
		assertTrue(d(c, "KNRIST") > d(c, "KGRIST"));
		assertEquals(null, c.getIndiciNormalita());
	}

	@Test
	void resaOraria2007SiApplicaSoloLaMaggiore() throws Exception {
		Calcolo c = new Calcolo(posizione("CodiceStudio=TK24U ModelloDichiarazione=1 A00101=1800 A00201=1200 "
				+ "G00101=60000 G00501=9000 G00701=4000 G00801=2500 G00901=4500"));
		assertTrue(c.quadroG);
		Normalita[] n = c.getIndiciNormalita();
		assertEquals(0, c.getIndiciNormalitaNE().length);
		// D = (B - A) x C per entrambi; nel ricavo di normalita' conta solo il maggiore
		GestoreResaOrariaProf prof = (GestoreResaOrariaProf) n[0];
		double a = Double.parseDouble(n[0].getValoreIndiceConSegno()) / 100, b = Double.parseDouble(n[0].getValoreRiferimentoConSegno()) / 100;
		assertEquals((b - a) * 1800, prof.getMaggiorRicavo(), 10);
		assertEquals(1800, prof.getNumeroOreLavorateDalProf());
		assertEquals(Math.max(n[0].getMaggiorRicavo(), n[1].getMaggiorRicavo()), d(c, "KNRIST") - d(c, "KGRIST"), 1.0);
	}

	@Test
	void congruitaDopoNormalitaECorrettivi() throws Exception {
		Calcolo non = new Calcolo(posizione(UD01U));
		assertEquals(1.0, d(non, "KFCONG"));
		// soglia = stima dopo normalita' meno i correttivi crisi
		double soglia = d(non, "KRRIST") - d(non, "KACOR1") - d(non, "KACOR2");
		assertEquals(soglia, d(non, "KRRISA"));
		Calcolo si = new Calcolo(posizione(UD01U, "F00201=" + Math.round(soglia - 250000)));
		assertEquals(0.0, d(si, "KFCONG"));
		assertTrue(si.getFlagCongruita());
		// congruo solo grazie ai correttivi
		assertEquals(1.0, d(si, "KFCOCR"));
	}

	@Test
	void indicatoreNonApplicatoEsceDaKNRIST() throws Exception {
		Calcolo applicato = new Calcolo(posizione(UD01U));
		double l = d(applicato, "KN016L");
		assertTrue(l > 0);
		Calcolo non = new Calcolo(posizione(UD01U, "KR016M=1"));
		assertEquals(d(applicato, "KNRIST") - l, d(non, "KNRIST"));
		assertEquals(0.0, d(non, "KR016L"));
		assertEquals(d(applicato, "KRRIST") - l, d(non, "KRRIST"));
	}

	@Test
	void getDoubleValueSuChiaveAssente() {
		Calcolo c = new Calcolo(posizione(UD01U));
		assertThrows(Exception.class, () -> c.getDoubleValue("KZZZZZ"));
	}
}
