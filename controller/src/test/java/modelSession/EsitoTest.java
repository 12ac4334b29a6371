/*
 * Tests Esito on calculated sample positions. It covers the homogeneous group descriptions and
 * values taken from Calcolo, simple territoriality read from the general and commerce territory
 * files, and territoriality weighted by the surface area of each local unit.
 */
package modelSession;

import static org.junit.jupiter.api.Assertions.*;

import calcolo.Calcolo;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class EsitoTest {

	/**
	 * Order matters: index 0 is the general file and index 1 the commerce file, whose level is
	 * COMM.
	 */
	private static final List<String> FILE_TERR = Arrays.asList("terrgen.txt", "terrcomm.txt");

	@Test
	void gruppiOmogeneiETerritorialitaSemplice() {
		Posizione p = new Posizione("archivi/UD01U_noncongruo.txt");
		Calcolo c = p.calcola();
		Esito es = new Esito(c, p.getCampi());
		es.setClusters();
		assertEquals(c.getDescrizioniGruppiOmogenei().length, es.myClusterS.length);
		double somma = 0;
		for (int i = 0; i < es.myClusterS.length; i++) {
			assertEquals(c.getDescrizioniGruppiOmogenei()[i], es.myClusterS[i].DescrizioneCluster);
			somma += Double.parseDouble(es.myClusterS[i].ValoreCluster);
		}
		// The group values add up to 100000, with a tolerance of one unit per group for rounding.
		assertEquals(100000, somma, es.myClusterS.length);

		// Roma: cluster 2 per comune e provincia, 3 per la regione (dati/terrgen.txt)
		Esito.myDescrzioniDue[] terr = es.setTerrSempl(FILE_TERR);
		assertEquals(3, terr.length);
		assertEquals("Comune di Roma (RM)", terr[0].miaDescrizione);
		assertTrue(terr[1].mioDescValore.contains("medio-alto"));
		assertEquals("Regione Lazio", terr[2].miaDescrizione);
		assertTrue(terr[2].mioDescValore.contains("manifatturiera"));

		// With no files there is nothing to describe, so the result is an empty array.
		assertEquals(0, es.setTerrSempl(Arrays.<String>asList()).length);
	}

	@Test
	void territorialitaPonderataPesataConLaSuperficie() {
		// Torino (150 mq, cluster 3 generale, 3 commercio) e Roma (90 mq, cluster 2 generale, 1 commercio)
		Posizione p = new Posizione("archivi/UD01U_terrpond.txt");
		Calcolo c = p.calcola();
		assertTrue(c.hasTerritorialitaPonderata());
		Esito es = new Esito(c, p.getCampi());
		// Loads the parameters for the last weighted index, one entry per file.
		es.caricaParametriTerrPond(c.getNumeroTerrPond() - 1, FILE_TERR);
		assertEquals(2, es.myTerrPondParamS.length);
		assertEquals("COMM", es.myTerrPondParamS[1].livelloTerr);
		assertEquals("4", es.myTerrPondParamS[0].numCluster);

		Esito.myDescrzioniValore[] gen = es.setTerrPond(0, FILE_TERR);
		assertEquals(4, gen.length);
		// Weights are surface shares: Turin 150/240 = 0.625 goes to cluster 3 (index 2) and Rome
		// 90/240 = 0.375 goes to cluster 2 (index 1).
		assertArrayEquals(new double[] {0, 0.375, 0.625, 0},
			Arrays.stream(gen).mapToDouble(d -> d.mioValore).toArray(), 1e-9);
		Esito.myDescrzioniValore[] comm = es.setTerrPond(1, FILE_TERR);
		// Commerce: Rome's cluster 1 takes 0.375 at index 0 and Turin's cluster 3 takes 0.625 at
		// index 2.
		assertEquals(0.375, comm[0].mioValore, 1e-9);
		assertEquals(0.625, comm[2].mioValore, 1e-9);
	}
}
