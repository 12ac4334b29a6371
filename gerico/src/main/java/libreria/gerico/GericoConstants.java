/*
 * Holds the library's shared constant vocabulary. It has lists of study codes grouped by category
 * and by year, short markers for record types, areas, flags and suffixes, six-character codes for
 * a calculation area, separator tokens for a text format, XML and accounting key names, and file
 * and folder names. Most fields are compile-time constants, which the compiler copies into every
 * class that reads them. The arrays, the two maps, the values read from system properties and
 * every path built from those are set at run time instead. That happens when the interface is
 * first initialized, in declaration order, and the two maps are filled then by calls to
 * UtilityGerico.
 */
package libreria.gerico;

import java.io.File;
import java.util.Map;

public interface GericoConstants 
{
    /**
     * There are ten labels: three variants for each of three kinds of entity, plus one single
     * label for the fourth kind. If any caller picks a label by position, the order is part of the
     * contract, so append new entries rather than insert them. Like every array here, only the
     * reference is final: any code can overwrite an element, and the change is seen by every
     * reader.
     */
    public static final String[] MODELLI_DICHIARAZIONE = {"UNICO - Persone fisiche - Quadro RE",
    													  "UNICO - Persone fisiche - Quadro RF",
    													  "UNICO - Persone fisiche - Quadro RG",
    													  "UNICO - Societa' di persone - Quadro RE",
    													  "UNICO - Societa' di persone - Quadro RF",
    													  "UNICO - Societa' di persone - Quadro RG",
    													  "UNICO - Societa' di capitali",
    													  "UNICO - Enti non commerciali - Quadro RE",
    													  "UNICO - Enti non commerciali - Quadro RF",
    													  "UNICO - Enti non commerciali - Quadro RG"};
    
	/**
	 * These codes are lower-case, except that "tg73B" keeps an upper-case last letter. The yearly
	 * arrays below are upper-case. String.equals is case-sensitive, so a lookup against this array
	 * must use this exact case or use equalsIgnoreCase.
	 */
	public static final String[] CODICI_STUDIO_DOPPIO_CONTABILE  = { "tg41u", "tg91u", "tg93u", "tg94u", "sg99u",
																	 "tk26u", "tk28u", "sk30u",
																	 "tg53u", "tg73B", "ug74u", "tg82u", "tg87u",
																	 "uk08u", "uk16u", "tk19u", "tk23u", "uk21u"};

	/**
	 * These are also lower-case. tk29u, uk02u, uk06u and uk17u appear here and again, upper-case,
	 * in CODICI_STUDIO_PROF_PREST, so any match between the two lists has to ignore case.
	 */
	public static final String[] CODICI_STUDIO_LAVORO_AUTONOMO = {"tk27u", "tk29u",
																  "uk01u", "uk02u", "uk06u",
																  "tk10u", 
																  "uk17u", "uk20u",
																  "tk22u", "tk24u", "tk25u", "uk56u",
																  "uk03u", 
																  "uk04u", 
																  "uk05u", 
																  "uk18u"};
	
	/**
	 * Each entry in this and the following yearly arrays is a five-character upper-case code. The
	 * field is not a compile-time constant, so reading it initializes the interface, which
	 * includes running the two UtilityGerico map initializers.
	 */
	public static final String[] CODICI_STUDIO_2006 = 	 {"TD22U", "TD25U", "TD29U", "TD36U", "TD37U",
														  "TG46U",
														  "TK10U", "TK19U", "TK22U",
														  "TM11U", "TM12U", "TM17U", "TM36U", "TM37U"};

	public static final String[] CODICI_STUDIO_2007 = 	 {"SG98U", "SG99U", "SK30U",
														  "SM87U", "SM88U",
														  "TD05U", "TD11U", "TD15U", "TD17U", "TD23U", "TD30U", "TD31U",
														  "TG38U", "TG40U", "TG42U", "TG48U", "TG52U", "TG53U", "TG54U",
														  "TG69U", "TG73A", "TG73B", "TG76U", "TG77U", "TG78U", "TG79U",
														  "TG81U", "TG82U", "TG83U", "TG85U", "TG87U", "TG88U", "TG89U",
														  "TK23U", "TK24U", "TK25U",
														  "TM13U", "TM23U", "TM24U", "TM31U", "TM33U", "TM34U", "TM39U",
														  "TM40B", "TM42U", "TM43U", "TM44U", "TM45U", "TM46U", "TM48U",
														  "UK03U", "UK04U", "UK05U", "UK18U", "UK21U"};
	
	public static final String[] CODICI_STUDIO_2008 = 	 {"TD39U", "TD40U", "TD41U", "TD42U", "TD43U",
		 												  "TD44U", "TD45U", "TD46U", "TD49U",
		 												  "TG41U", "TG90U", "TG91U", "TG92U", "TG93U",
		 												  "TG94U", "TG95U", 
		 												  "TK26U", "TK27U", "TK28U",
		 												  "TM41U", "TM80U", "TM82U", "TM83U", "TM84U", "TM85U", "TM86U", 
		 												  "UD01U", "UD02U", "UD06U", "UD07A", "UD07B", "UD08U", "UD10B", 
		 												  "UD12U", "UD13U", "UD14U", "UD18U", "UD34U",
		 												  "UG39U", "UG44U", "UG61A", "UG61B", "UG61C", "UG61D", "UG61E", 
		 												  "UG61F", "UG61G", "UG61H", "UG66U", "UG67U", "UG74U",
		 												  "UK02U", "UK06U", "UK17U", 
		 												  "UM01U", "UM02U", "UM03A", "UM03B", "UM03C", "UM03D", "UM04U", 
		 												  "UM05U", "UM07U", "UM15A", "UM27A", "UM27B", "UM28U", "UM40A"};	
	
	public static final String[] CODICI_STUDIO_2009 = 	 {"TG57U", "TG96U",
		 												  "TK29U", 
		 												  "TM47U", "TM81U", 
		 												  "UD03U", "UD04A", "UD04B", "UD09A", "UD09B",
		 												  "UD16U", "UD19U", "UD20U", "UD21U", "UD24U",
		 												  "UD26U", "UD27U", "UD28U", "UD32U", "UD33U",
		 												  "UD35U", "UD38U", "UD47U",
		 												  "UG31U", "UG33U", "UG34U", "UG36U", "UG37U",
		 												  "UG50U", "UG51U", "UG55U", "UG58U", "UG60U",
		 												  "UG68U", "UG70U", "UG72A", "UG72B", "UG75U",
		 												  "UK01U", "UK08U", "UK16U", "UK20U", "UK56U", 
		 												  "UM06A", "UM06B", "UM08U", "UM09A", "UM09B",
		 												  "UM10U", "UM15B", "UM16U", "UM18A", "UM18B",
		 												  "UM19U", "UM20U", "UM21A", "UM21B", "UM21C",
		 												  "UM21D", "UM21E",	
		 												  "UM22A", "UM22B", "UM22C",
		 												  "UM25A", "UM25B", "UM29U", "UM30U", "UM32U",
		 												  "UM35U"};	
	 
	/**
	 * This is a subset drawn from the yearly lists: TK29U comes from CODICI_STUDIO_2009, and
	 * UK02U, UK06U and UK17U come from CODICI_STUDIO_2008. Adding a code here does not add it to
	 * those lists.
	 */
	public static final String[] CODICI_STUDIO_PROF_PREST = {"TK29U",
		 												     "UK02U", "UK06U", "UK17U"};	
	
	/**
	 * These two fields carry no modifiers, but as interface fields they are implicitly public,
	 * static and final. Being int constants, they are inlined into callers at compile time, so
	 * every class that uses them must be recompiled after a change.
	 */
	int ANNO_MIN = 2008;
	int ANNO_MAX = 2009;
	
	/**
	 * These markers are short strings, and several share a value with unrelated constants: "S"
	 * equals SUFFISSO_FLAG_SEGNO_VALORE_NORMALE, "F" equals SUFFISSO_VALORE_MASSIMO, "M" equals
	 * SUFFISSO_FLAG_APPLICAZIONE and "B" equals SUFFISSO_FLAG_COERENTE. A value is therefore only
	 * unambiguous within the context where it is read.
	 */
	public static final String RECORD_POSIZIONALE = "S";
	public static final String RECORD_NON_POSIZIONALE = "T";
	public static final String AREA_FISSA = "F";
	public static final String AREA_MULTIPLA = "M";
	public static final String NUMERO_QUADRI = "NQ";	
	public static final String QUADRO_MULTIPLO = "B";

	/**
	 * The flags are the text "0" and "1", not the ints, so compare them with equals. They carry
	 * the same text as FLAG_INDICATORE_NON_MODIFICATO and FLAG_INDICATORE_NON_APPLICATO, so a
	 * string test cannot tell the two families apart.
	 */
	public static final String FLAG_ZERO = "0";
	public static final String FLAG_UNO = "1";	
	
	/**
	 * "Maggior" is a leading part of every other CODICE_INCREMENTO_ value. Likewise "MaggiorTempo"
	 * starts "MaggiorTempoRicalc", and "MaggiorGiornate" starts both "MaggiorGiornateRicalc" and
	 * "MaggiorGiornateLavorateAnno". A startsWith test on the shorter code therefore also matches
	 * the longer ones, and only equals separates them.
	 */
	public static final String CODICE_INCREMENTO_COD_CAMPO = "Maggior";
	public static final String CODICE_INCREMENTO_CUM_KWH = "MaggiorKWH";
	public static final String CODICE_INCREMENTO_TEMPO = "MaggiorTempo";
	/**
	 * Each _RIC value is its base value followed by "Ricalc", for example "MaggiorTempo" and
	 * "MaggiorTempoRicalc". Keep that pairing if a new increment code is added.
	 */
	public static final String CODICE_INCREMENTO_TEMPO_RIC = "MaggiorTempoRicalc";
	public static final String CODICE_INCREMENTO_TOT_GG = "MaggiorGiornate";
	public static final String CODICE_INCREMENTO_TOT_GG_RIC = "MaggiorGiornateRicalc";
	public static final String CODICE_INCREMENTO_QCD_DAYS_N = "MaggiorGiornateLavorateAnno";
	public static final String CODICE_INCREMENTO_QCD_DAYS_N_RIC = "MaggiorGiornateLavorateAnnoRicalc";
	public static final String CODICE_INCREMENTO_VBS = "MaggiorVBS";
	public static final String CODICE_INCREMENTO_VBS_RIC = "MaggiorVBSRicalc";

	public static final String CODICE_NEW_CARB = "NEW_CARB";
	public static final String CODICE_MAGG_KM = "MAGG_KM";
	/**
	 * The two codes are six characters each and differ only in their last digit.
	 */
	public static final String CODICE_RIDUZIONE_1 = "X99901";
	public static final String CODICE_RIDUZIONE_2 = "X99902";

	/**
	 * Every CODE_ or CODICE_ constant built from this prefix below is a concatenation of string
	 * constants and is still a compile-time constant. For example, "K" + "FCALC" gives "KFCALC".
	 * Each such code is six characters, the same as LUNGHEZZA_CODICE_CAMPO. A change here reaches
	 * the built codes, but callers see it only after they are recompiled.
	 */
	public static final String PREFISSO_AREA_CALCOLO = "K";
	public static final String CODE_CALCOLABILE = PREFISSO_AREA_CALCOLO + "FCALC";
	public static final String CODE_NON_CONGRUITA = PREFISSO_AREA_CALCOLO + "FCONG";
	public static final String CODE_FLAG_CONGRUO_DOPO_CRISI = PREFISSO_AREA_CALCOLO + "FCOCR";
	public static final String CODE_CONGIUNTURALE = PREFISSO_AREA_CALCOLO + "FCORR";
	/**
	 * The GRIST/GRIMI, SRIST/SRIMI, NRIST/NRIMI, RRIST/RRIMI and ARIST/ARIMI pairs differ only in
	 * their last four letters. So a reader that tells the estimated value from the minimum one
	 * must compare whole codes.
	 */
	public static final String CODE_RICAVO_STIMATO_CONG = PREFISSO_AREA_CALCOLO + "GRIST";
	public static final String CODE_RICAVO_MINIMO_CONG = PREFISSO_AREA_CALCOLO + "GRIMI";
	public static final String CODE_RICAVO_STIMATO_SIMULATO = PREFISSO_AREA_CALCOLO + "SRIST";
	public static final String CODE_RICAVO_MINIMO_SIMULATO = PREFISSO_AREA_CALCOLO + "SRIMI";	
	public static final String CODE_RICAVO_STIMATO_NORMALITA = PREFISSO_AREA_CALCOLO + "NRIST";
	public static final String CODE_RICAVO_MINIMO_NORMALITA = PREFISSO_AREA_CALCOLO + "NRIMI";
	public static final String CODE_RICAVO_STIMATO_RICALC = PREFISSO_AREA_CALCOLO + "RRIST";
	public static final String CODE_RICAVO_MINIMO_RICALC = PREFISSO_AREA_CALCOLO + "RRIMI";
	/**
	 * "KARIST" and "KARIMI" are kept apart from the recalculated pair "KRRISA" and "KRRIMA". Those
	 * two end in "A" and do not follow the RIST/RIMI endings of the other pairs, so no rule can
	 * derive one name from another.
	 */
	public static final String CODE_RICAVO_STIMATO_ANTICRISI = PREFISSO_AREA_CALCOLO + "ARIST";
	public static final String CODE_RICAVO_MINIMO_ANTICRISI = PREFISSO_AREA_CALCOLO + "ARIMI";
	public static final String CODE_RICAVO_STIMATO_ANTICRISI_RICALC = PREFISSO_AREA_CALCOLO + "RRISA";
	public static final String CODE_RICAVO_MINIMO_ANTICRISI_RICALC = PREFISSO_AREA_CALCOLO + "RRIMA";
	public static final String CODE_ALIQUOTA_MEDIA = PREFISSO_AREA_CALCOLO + "IALME";
	public static final String CODE_IVA_DOVUTA_STIMATO = PREFISSO_AREA_CALCOLO + "IRIST";
	public static final String CODE_IVA_DOVUTA_MINIMO = PREFISSO_AREA_CALCOLO + "IRIMI";


	/**
	 * These pairs are built the same way: "K" + "NMACV" gives "KNMACV", and "K" + "RMACV" gives
	 * "KRMACV". Their second letter matches PREFISSO_NORMALITA and PREFISSO_RICALCOLO.
	 */
	public static final String CODICE_INCREMENTO_MAGAZZINO = PREFISSO_AREA_CALCOLO + "NMACV";	
	public static final String CODE_MAGGIOR_CV_RICALCOLO = PREFISSO_AREA_CALCOLO + "RMACV";

	public static final String CODICE_NUOVO_INCREMENTO_MAGAZZINO = PREFISSO_AREA_CALCOLO + "NNUCV";	
	public static final String CODE_NUOVO_CV_RICALCOLO = PREFISSO_AREA_CALCOLO + "RNUCV";

	public static final String CODICE_MAGGIOR_CARBURANTE = PREFISSO_AREA_CALCOLO + "NCARB";	
	public static final String CODE_MAGGIOR_CARBURANTE_RICALCOLO = PREFISSO_AREA_CALCOLO + "RCARB";

	public static final String CODE_PESO_SSN = PREFISSO_AREA_CALCOLO + "NPSSN";

	/**
	 * The three level codes end in the digits 1, 2 and 3. Any code that builds the name from a
	 * level number must produce exactly "KACOR" followed by that digit.
	 */
	public static final String CODICE_CORRETTIVO_ANTICRISI_1LIVELLO = PREFISSO_AREA_CALCOLO + "ACOR1";
	public static final String CODICE_CORRETTIVO_ANTICRISI_2LIVELLO = PREFISSO_AREA_CALCOLO + "ACOR2";
	public static final String CODICE_CORRETTIVO_ANTICRISI_3LIVELLO = PREFISSO_AREA_CALCOLO + "ACOR3";

	/**
	 * These prefixes are written as literals, not built from PREFISSO_AREA_CALCOLO, so changing
	 * that prefix does not change them. Prefix tests overlap with the codes above: "KNMACV",
	 * "KNNUCV", "KNCARB", "KNPSSN", "KNRIST" and "KNRIMI" all start with "KN". Every "KR..." code
	 * starts with PREFISSO_RICALCOLO.
	 */
	public static final String PREFISSO_PROBABILITA = "KP";
	public static final String PREFISSO_COERENZA = "KC";
	public static final String PREFISSO_NORMALITA = "KN";	
	public static final String PREFISSO_RICALCOLO = "KR";	

	/**
	 * "KT" + "GENE" gives "KTGENE". "KT" + "S" gives "KTS", and "KT" + "P" gives "KTP"; these two
	 * are only leading parts that a caller completes. "KTGENE" starts with "KT" but with neither
	 * "KTS" nor "KTP", so a startsWith test on the longer prefixes does not catch it.
	 */
	public static final String PREFISSO_TERRITORIALITA = "KT";
	public static final String CODE_CLUSTER_GENERALE = PREFISSO_TERRITORIALITA + "GENE";
	public static final String PREFISSO_CLUSTER_SPECIFICO = PREFISSO_TERRITORIALITA + "S";
	public static final String PREFISSO_TERRITORIALITA_PONDERATA = PREFISSO_TERRITORIALITA + "P";

	/**
	 * The suffixes are single letters running from A to S, without J or K. Each has a DESCRIZIONE_
	 * constant with the matching name. Two suffixes must never share a letter, or values built
	 * with them would collide.
	 */
	public static final String SUFFISSO_FLAG_CALCOLABILE = "A";
	public static final String SUFFISSO_FLAG_COERENTE = "B";
	public static final String SUFFISSO_FLAG_SEGNO = "C";	
	public static final String SUFFISSO_VALORE_CALCOLATO = "D";
	public static final String SUFFISSO_VALORE_MINIMO = "E";
	public static final String SUFFISSO_VALORE_MASSIMO = "F";
	public static final String SUFFISSO_VALORE_RIFERIMENTO = "G";	
	public static final String SUFFISSO_VALORE_NORMALE = "H";
	public static final String SUFFISSO_COEFFICIENTE = "I";
	public static final String SUFFISSO_MAGGIOR_RICAVO = "L";
	public static final String SUFFISSO_NUM_ORE = "N";
	public static final String SUFFISSO_FLAG_APPLICAZIONE = "M";
	public static final String SUFFISSO_MAGGIOR_ORE = "O";	
	public static final String SUFFISSO_MAGGIOR_PREST = "P";	
	public static final String SUFFISSO_NUM_GIORN = "Q";	
	public static final String SUFFISSO_CONSUMI = "R";	
	public static final String SUFFISSO_FLAG_SEGNO_VALORE_NORMALE = "S";
	
	/**
	 * These texts pair with the SUFFISSO_ constants by name. The one for FLAG_CONGIUNTURALE has no
	 * SUFFISSO_ counterpart in this interface.
	 */
	public static final String DESCRIZIONE_SUFFISSO_FLAG_CALCOLABILE = "flag calcolabilita'";	
	public static final String DESCRIZIONE_SUFFISSO_FLAG_COERENTE = "flag coerenza";
	public static final String DESCRIZIONE_SUFFISSO_FLAG_SEGNO = "segno";
	public static final String DESCRIZIONE_SUFFISSO_FLAG_CONGIUNTURALE = "Flag congiunturale";
	public static final String DESCRIZIONE_SUFFISSO_VALORE_CALCOLATO = "valore calcolato";
	public static final String DESCRIZIONE_SUFFISSO_VALORE_MINIMO = "valore minimo";
	public static final String DESCRIZIONE_SUFFISSO_VALORE_MASSIMO = "valore massimo";
	public static final String DESCRIZIONE_SUFFISSO_VALORE_RIFERIMENTO = "valore di riferimento";	
	public static final String DESCRIZIONE_SUFFISSO_VALORE_NORMALE = "valore normale";
	public static final String DESCRIZIONE_SUFFISSO_COEFFICIENTE = "coefficiente";
	public static final String DESCRIZIONE_SUFFISSO_MAGGIOR_RICAVO = "maggior ricavo";
	public static final String DESCRIZIONE_SUFFISSO_NUM_ORE = "numero ore";
	public static final String DESCRIZIONE_SUFFISSO_FLAG_APPLICAZIONE = "flag applicazione";
	public static final String DESCRIZIONE_SUFFISSO_MAGGIOR_ORE = "maggiori ore";	
	public static final String DESCRIZIONE_SUFFISSO_MAGGIOR_PREST = "maggiori prestazioni";
	public static final String DESCRIZIONE_SUFFISSO_NUM_GIORN = "numero giorni";
	public static final String DESCRIZIONE_SUFFISSO_CONSUMI = "consumi";
	public static final String DESCRIZIONE_SUFFISSO_FLAG_SEGNO_VALORE_NORMALE = "segno valore normale";	

	/**
	 * Interface fields are implicitly final, so these two map references cannot be reassigned. Any
	 * change to a map's contents is still shared by every class that reads it. The maps are filled
	 * when the interface is initialized, in declaration order. If either UtilityGerico initializer
	 * reads a non-constant field declared further down, such as PATH_INIZIALE, it sees null. If an
	 * initializer throws, initialization fails with ExceptionInInitializerError, and later
	 * accesses to these fields fail with NoClassDefFoundError.
	 */
	public static Map s_mappaIndiciCoerenza = UtilityGerico.inizializzaMappaIndiciCoerenza();	
	public static Map s_mappaIndiciNormalita = UtilityGerico.inizializzaMappaIndiciNormalita();	
	
	public static final String CODICE_RFCRISI1 = "RF_CRISI_1";
	public static final String CODICE_RFCRISI2 = "RF_CRISI_2";
	
	/**
	 * The three states are the texts "0", "1" and "2", compared as strings. "0" and "1" have the
	 * same text as FLAG_ZERO and FLAG_UNO.
	 */
	public static final String FLAG_INDICATORE_NON_MODIFICATO = "0";
	public static final String FLAG_INDICATORE_NON_APPLICATO = "1";
	public static final String FLAG_INDICATORE_MODIFICATO = "2";
	/**
	 * The value comes from the running JVM's properties: "\r\n" on Windows and "\n" on Unix-like
	 * systems. So it is not a compile-time constant and is read once, when the interface is
	 * initialized.
	 */
	public static final String LINE_SEPARATOR = System.getProperty("line.separator");
	/**
	 * This is "\\" on Windows and "/" elsewhere. Every folder name and path below that appends it
	 * is fixed at initialization for the platform the program runs on.
	 */
	public static final String FILE_SEPARATOR = System.getProperty("file.separator");        
	/**
	 * java.io.File resolves the one-space name against the working directory and appends it after
	 * a separator, and trim then drops the trailing space. For example, a working directory of
	 * /opt/app gives "/opt/app/ ", which becomes "/opt/app/". The result therefore already ends
	 * with the separator, and paths below append folder names to it directly.
	 */
	public static final String PATH_INIZIALE = new File(" ").getAbsolutePath().trim();
	public static final String FILE_EXT = ".txt";
	/**
	 * With "/" as separator these are "dati/", "archivi/" and so on. They are relative: java.io
	 * resolves them against the current working directory when a file is opened, not when they are
	 * built.
	 */
	public static final String GERICO_DATI = "dati" + FILE_SEPARATOR;        
	public static final String GERICO_ARCHIVI = "archivi" + FILE_SEPARATOR;
	public static final String GERICO_STAMPE = "stampe" + FILE_SEPARATOR;     
	public static final String GERICO_ARCHIVI_PER_UNICO = "archiviperunico" + FILE_SEPARATOR;        
	public static final String GERICO_DATI_ACCESSIBILITA = "accessibilita" + FILE_SEPARATOR; 
	/**
	 * The three names live in the same archivi folder and differ only in file name, so
	 * "archivi/studi.txt" has siblings "archivi/studi.bak" and "archivi/studitxt.bak".
	 */
	public static final String FILE_STUDI = GERICO_ARCHIVI + "studi.txt";
	public static final String FILE_STUDI_BAK = GERICO_ARCHIVI + "studi.bak";        
	public static final String FILE_STUDITXT_BAK = GERICO_ARCHIVI + "studitxt.bak";        
	/**
	 * Unlike the relative paths, these three are anchored at PATH_INIZIALE when the interface is
	 * initialized. With the example above, the first is "/opt/app/dati/recovery.txt".
	 */
	public static final String FILE_RECOVERY = PATH_INIZIALE + GERICO_DATI + "recovery.txt";
	public static final String FILE_RECOVERY_BAK = PATH_INIZIALE + GERICO_DATI + "recovery.bak";        
	public static final String FILE_STUDI_MODIFICATI = PATH_INIZIALE + GERICO_DATI + "studimodificati.txt";
	/**
	 * These are relative names under the dati folder, such as "dati/appr.txt".
	 */
	public static final String FILE_SCONTI_APPRENDISTI = GERICO_DATI + "appr.txt";        
	public static final String FILE_CODICI_STUDIO = GERICO_DATI + "codicistudio.txt";        
	public static final String FILE_GRC = GERICO_DATI + "grcfile.txt";
	public static final String FILE_GRCQUEST = GERICO_DATI + "grcquest.txt";
	public static final String GRCNOFILE_FILE = GERICO_DATI + "grcnofile.txt";
	public static final String GRCFILE2008_FILE = GERICO_DATI + "grcfile2008.txt";
	public static final String FILE_INSTALLATI = GERICO_DATI + "installati.txt";        
	public static final String FILE_MACCHINE = GERICO_DATI + "macchine.txt";        
	public static final String FILE_MACCHINE_BAK = GERICO_DATI + "macchine.bak";        
	public static final String FILE_TESTA = GERICO_DATI + "testa.txt";        
	public static final String FILE_TRACE = GERICO_DATI + "trace.txt";        
	public static final String FILE_UTENTI = GERICO_DATI + "utenti.txt";        
	public static final String FILE_UTENTI_BAK = GERICO_DATI + "utenti.bak";        
	public static final String FILE_WINFORNITURA = GERICO_DATI + "winFornitura.txt";        
	public static final String FILE_WINFORNITURA_BAK = GERICO_DATI + "winFornitura.bak";        
	public static final String FILE_MARGINALI = GERICO_DATI + "marginali.txt";
	/**
	 * From here on, the names have no folder part. A caller has to join each one with a directory
	 * before opening it.
	 */
	public static final String FILE_ACC = "acc.txt";
	public static final String FILE_COEFFCON = "coeffcon.txt";
	public static final String FILE_ESITO = "esito.txt";
	public static final String FILE_GERICOUT = "gericout.txt";
	public static final String FILE_IND_RIF = "indRif.txt";
	public static final String FILE_INFO = "info.txt";
	public static final String FILE_LOG = "log.txt";
	public static final String FILE_MEDIANE = "mediane.txt";
	public static final String FILE_OLD = "old.txt";
	public static final String FILE_OLDNEW = "oldnew.txt";
	public static final String FILE_PONDREG = "pondreg.txt";
	public static final String FILE_POPTK = "poptk.txt";
	public static final String FILE_SETTMERCTG61 = "settmerctg61.txt";        
	public static final String FILE_SETTMERCTM03 = "settmerctm03.txt";
    public static final String FILE_SETTMERCBEVANDE = "settmercbevande.txt";
	public static final String FILE_VENTILI = "ven.txt";        
	public static final String FILE_VENTILI_PROF = "vpr.txt";        
	public static final String FILE_ABBIGL = "abbigl.txt";
	public static final String FILE_CC = "cc.txt";
	public static final String FILE_CERAMICA = "ceramica.txt";
	public static final String FILE_COMREG = "commreg.txt";
	public static final String FILE_COMTR = "comtr.txt";
	public static final String FILE_DESC_TERR = "descter.txt";
	public static final String FILE_GENTR = "gentr.txt";        
	public static final String FILE_SD08TER = "sd08ter.txt";
	public static final String FILE_SGPROVTR = "sgprovtr.txt";
	public static final String FILE_SG50TPROV = "sg50tpro.txt";
	public static final String FILE_SG50TREG = "sg50treg.txt";
	public static final String FILE_SM21TER = "sm21ter.txt";
	public static final String FILE_TRASPRO = "traspro.txt";        

	/**
	 * These too are bare file names with no folder. The "no_" and "si_" leading parts are part of
	 * each name, so they must be matched exactly.
	 */
	public static final String FILE_NO_AZZERA_CAMPI_CALCOLO = "no_azzeramentoCampiCalcolo.txt";        
	public static final String FILE_NO_PERDITA_IMPRESA_PROF = "no_perditaimpresaprof.txt";        
	public static final String FILE_NO_VERIFICAFORNITURA = "no_verificafornitura.txt";        
	public static final String FILE_NO_NORMALITA = "no_normalita.txt";        
	public static final String FILE_NO_VERIFICA_CRISI = "no_verificacrisi.txt";
	public static final String FILE_SI_LOGXML = "si_logXml.txt"; 
	public static final String FILE_SI_LOG_CORRETTIVO = "si_logCorrettivo.txt";  
	/**
	 * Unlike the bare names above it, this one sits under the dati folder.
	 */
	public static final String FILE_TRACE_CORRETTIVO = GERICO_DATI + "traceCorrettivo.txt";        
	public static final String GERICO_GUIDA = "guida" + FILE_SEPARATOR;
	/**
	 * With "/" as separator this is "guida/generale/studi/home.htm".
	 */
	public static final String GERICO_GUIDA_GEN_GUIDAOPERATIVA = GERICO_GUIDA + "generale" + FILE_SEPARATOR +
																 "studi" + FILE_SEPARATOR + "home.htm";
	public static final String GERICO_GUIDA_NORM_ECON = GERICO_GUIDA + "ne" + FILE_SEPARATOR;
	/**
	 * These two repeat the "guida" + "ne" + separator steps instead of reusing
	 * GERICO_GUIDA_NORM_ECON, and give the same result:
	 * "guida/ne/nota-metodologica-ane-imprese.pdf" with "/". If that folder changes, all three
	 * constants must change together.
	 */
	public static final String GERICO_GUIDA_NORM_ECON_IMPRESE = GERICO_GUIDA + "ne" + FILE_SEPARATOR + "nota-metodologica-ane-imprese.pdf";
	public static final String GERICO_GUIDA_NORM_ECON_AUTONOMO = GERICO_GUIDA + "ne" + FILE_SEPARATOR + "nota-metodologica-ane-professionisti.pdf";

	/**
	 * There are three distinct int states: 0, 1 and the negative value -1. A caller that switches
	 * on them needs a case for each.
	 */
	public static final int GRCFILE_VUOTO = 0;
	public static final int GRCFILE_PIENO = 1;
	public static final int GRCFILE_ERRATO = -1;

	/**
	 * These are bare file names. Names ending "_s" and "_c" come in pairs for the same subject,
	 * such as ne_inccosdisben_s.txt and ne_inccosdisben_c.txt.
	 */
	public static final String FILE_INCIDENZA_COSTI_DISPONIBILITA_BENI_SOGLIE = "ne_inccosdisben_s.txt";
	public static final String FILE_INCIDENZA_COSTI_DISPONIBILITA_BENI_COEFF = "ne_inccosdisben_c.txt";
	public static final String FILE_GESTIONE_MAGAZZINO_SOGLIE = "ne_gesmag_s.txt";
	public static final String FILE_STUDIO_TERRITOR = "ne_studterritor.txt";
	public static final String FILE_STUDIO_TERRITOR_PROF = "ne_studterritor_prof.txt";
	public static final String FILE_COMUNE_ANAGRAFICO = "ne_comuneanag.txt";
	public static final String FILE_VALORE_AGGIUNTO_SOGLIE = "ne_valaggadd_s.txt";        
	
	public static final String FILE_REDDITIVITA_BENI_SOGLIE = "ne_redben_s.txt";
	public static final String FILE_AMMORTAMENTO_BENI_SOGLIE = "ne_ammben_s.txt";        
	public static final String FILE_AMMORTAMENTO_BENI_COEFF = "ne_ammben_c.txt";        
	public static final String FILE_RESA_ORA_PROF_SOGLIE = "ne_resaoraprof_s.txt";        
	
	/**
	 * The first two XML paths are absolute, anchored at PATH_INIZIALE. The three after them are
	 * relative to the working directory under dati.
	 */
	public static final String FILE_TERRITORIALITA_XML = PATH_INIZIALE + GERICO_DATI + "mappaturaTerritorialita.xml";        
	public static final String FILE_RICALCOLO_XML = PATH_INIZIALE + GERICO_DATI + "ne_ricalcolo.xml";
	public static final String FILE_TRACELOG_XML = GERICO_DATI + "tracelog.xml";
	public static final String FILE_COEFF_INC_COS_GEST_RIC_NE = GERICO_DATI + "ne_coeffinccosgestricne.xml";
	public static final String FILE_FORMULE_NORMALITA_XML = GERICO_DATI + "ne_mappaturaformule.xml";

	/**
	 * Each file name is the lower-case study code followed by "minimiprov.txt", so TK24U gives
	 * "dati/tk24uminimiprov.txt" with "/" as separator. A new code needs a constant written the
	 * same way.
	 */
	public static final String FILE_MINIMI_PROVINCIALI_TK24U = GERICO_DATI + "tk24uminimiprov.txt";        
	public static final String FILE_MINIMI_PROVINCIALI_TK23U = GERICO_DATI + "tk23uminimiprov.txt";        
	public static final String FILE_MINIMI_PROVINCIALI_TK25U = GERICO_DATI + "tk25uminimiprov.txt";        
	public static final String FILE_MINIMI_PROVINCIALI_TK29U = GERICO_DATI + "tk29uminimiprov.txt";        
	public static final String FILE_MINIMI_PROVINCIALI_UK01U = GERICO_DATI + "uk01uminimiprov.txt";        
	public static final String FILE_MINIMI_PROVINCIALI_UK02U = GERICO_DATI + "uk02uminimiprov.txt";        
	public static final String FILE_MINIMI_PROVINCIALI_UK03U = GERICO_DATI + "uk03uminimiprov.txt";        
	public static final String FILE_MINIMI_PROVINCIALI_UK04U = GERICO_DATI + "uk04uminimiprov.txt";        
	public static final String FILE_MINIMI_PROVINCIALI_UK05U = GERICO_DATI + "uk05uminimiprov.txt";        
	public static final String FILE_MINIMI_PROVINCIALI_UK06U = GERICO_DATI + "uk06uminimiprov.txt";        
	public static final String FILE_MINIMI_PROVINCIALI_UK17U = GERICO_DATI + "uk17uminimiprov.txt";
	public static final String FILE_MINIMI_PROVINCIALI_UK18U = GERICO_DATI + "uk18uminimiprov.txt";
	public static final String FILE_MINIMI_PROVINCIALI_UK21U = GERICO_DATI + "uk21uminimiprov.txt";
	/**
	 * These are relative files under the dati folder, built like the names above.
	 */
	public static final String FILE_DIFFERENZIALI_COMUNALE_CANONE_AFFITTO_LOCALI = GERICO_DATI + "diffcomcanaffloc.txt";        
	public static final String FILE_DIFFERENZIALI_MERCATO_POTENZIALE = GERICO_DATI + "diffmercatopotenziale.txt";
    public static final String FILE_DIFFERENZIALI_GRANDI_MAGAZZINI = GERICO_DATI + "diffgranmag.txt";
    public static final String FILE_CORRETTIVO_CRISI1_UG68U = GERICO_DATI + "correttivocrisi1ug68u.txt";

	/**
	 * Field codes such as "KFCALC", "F02401" and "V00101" have this length, so slicing a field
	 * code out of a line by this length returns the whole code.
	 */
	public static final int LUNGHEZZA_CODICE_CAMPO = 6;                      
    /**
     * This is the text "-1", not an int, so it is compared as a string.
     */
    public static final String FLAG_CVPROD_NON_REIMPOSTATO = "-1";

	/**
	 * Several of these tokens are regular-expression metacharacters: "*", "$", "^" and "|".
	 * Passing them straight to String.split would treat them as patterns, so they need
	 * Pattern.quote there. StringTokenizer and indexOf take them literally.
	 */
	public static final String TOKEN_FIELD_SEPARATOR = "*";                      
	public static final String TOKEN_BLOCK_SEPARATOR = "#";                      
	public static final String TOKEN_ID_PANNELLO = "$";                        
	public static final String TOKEN_CONTROLLI_SEPARATOR = "@";                        
	public static final String TOKEN_MODEL_PANNELLO = "!"; 
    public static final String TOKEN_CONTROLLI_MSG = "%"; 
    public static final String TOKEN_CONTROLLI_MSG_CAMPI = "&";
    public static final String TOKEN_CONTROLLI_RE_SEPARATOR = "^";
    public static final String TOKEN_CONTROLLI_CT_SEPARATOR = "_";
    public static final String TOKEN_CONTROLLI_LREC_SEPARATOR = "|";

	/**
	 * These are one-character strings. The minus sign has the same text as the first character of
	 * FLAG_CVPROD_NON_REIMPOSTATO.
	 */
	public static final String TOKEN_SEGNO = "-"; 
	public static final String TOKEN_APICE = "'"; 

	/**
	 * The bracketed header contains TOKEN_FIELD_SEPARATOR between its two parts, so a reader
	 * splitting lines on "*" would cut this header in two.
	 */
	public static final String INTESTAZIONE_SEZIONE_CODA = "[S*Coda]";

	public static final String CODICE_MODEL_QUADRO_NOTE = "AMML";
	public static final String TIPO_RECORD_QUADRO_NOTE = "X";
	/**
	 * This holds three fields joined by TOKEN_FIELD_SEPARATOR. The first, "V00101", is six
	 * characters, matching LUNGHEZZA_CODICE_CAMPO.
	 */
	public static final String DATI_MODEL_CAMPO_V01 = "V00101*V01*1790";
	public static final String DESCRIZIONE_PANNELLO_NOTE = "Note aggiuntive";
	/**
	 * This is a simple class name with no package, so anything that loads the class by name has to
	 * add the package itself.
	 */
	public static final String NOME_CLASSE_PANNELLO_NOTE = "PnlNoteAggiuntive";


																				
	// testata file ascii
    public static final String REC_A_CODICE_FORNITURA = "GER09";
    /**
     * The version is kept as a string so its leading zero survives. As a number, "010004" would
     * lose it and become shorter.
     */
    public static final String REC_A_VERSIONE = "010004";
    public static final String REC_A_DATA_VERSIONE = "20091020";

    /**
     * The control flag is the string "1", while the two flags below are ints. Writing them into
     * the same header needs an int-to-text conversion for the last two only.
     */
    public static final String REC_A_FLAG_CONTROLLO = "1";
    
    public static final int REC_A_FLAG_INTERNET = 1;
    public static final int REC_A_FLAG_COMPILAZIONE = 0;
    
    //campi per export xml
    public static final String CODE_STUDIO = "CodiceStudio";
    /**
     * These values are used as XML names, so they must stay valid XML names: no spaces, and not
     * starting with a digit.
     */
    public static final String CODE_FISCALE = "CodiceFiscale";
    public static final String CODE_ATTIVITA = "CodiceAttivita";
    public static final String CODE_PROGRESSIVO = "Progressivo";
    public static final String CODE_MODELLO_DICHIARAZIONE = "ModelloDichiarazione";
    public static final String CODE_ANNO = "Anno";
    public static final String CODE_EURO = "Euro";
    public static final String CODE_OMOCODICE = "Omocodice";
    public static final String CODE_OMOFISCCAF2 = "OmocodiceCAF2";
    public static final String CODE_COGNOME = "Cognome";
    public static final String CODE_NOME = "Nome";
    public static final String CODE_DENOMINAZIONE = "Denominazione";
    public static final String CODE_DESCRIZIONE = "DescrCodAtt";
    public static final String CODE_TIPO_REDDITO = "TipRedd";
    public static final String CODE_ANOMALIE = "FlagAnomalie";
    public static final String CODE_NUMERO_QUADRI_MULTIPLI = "QuadriMultipli";
    public static final String CODE_INIZIO_CESSAZIONE = "InizioCessazione";
    public static final String CODE_MESI_ATTIVITA = "MesiAttPerImp";    
    public static final String CODE_STUDIO_RICAVI = "CodiceStudioRicavi";
    public static final String CODE_STUDIO_SECONDARIO_2 = "CodiceStudioSecondario2";
    public static final String CODE_STUDIO_SECONDARIO_2_RICAVI = "CodiceStudioSecondario2Ricavi";
    public static final String CODE_STUDIO_SECONDARIO_3 = "CodiceStudioSecondario3";
    public static final String CODE_STUDIO_SECONDARIO_3_RICAVI = "CodiceStudioSecondario3Ricavi";
    public static final String CODE_STUDIO_SECONDARIO_4 = "CodiceStudioSecondario4";
    public static final String CODE_STUDIO_SECONDARIO_4_RICAVI = "CodiceStudioSecondario4Ricavi";
   
    
    public static final String CODE_RICAVI_ALTRE_ATT_STUDI = "RicaviAltreAttStudi";
    public static final String CODE_RICAVI_ALTRE_ATT_NON_STUDI = "RicaviAltreAttNonStudi";
    public static final String CODE_RICAVI_AGGI_FISSI = "RicaviAggiFissi";
    /**
     * These six-character field codes come in value/sign pairs that differ only in the last digit:
     * F02401 and F02402, F02801 and F02802, G01301 and G01302.
     */
    public static final String CODE_RISULTATO_GESTIONE_FINANZIARIA = "F02401"; 
    public static final String CODE_SEGNO_RISULTATO_GESTIONE_FINANZIARIA = "F02402";
    public static final String CODE_REDDITO_PERDITA_IMPRESA = "F02801";
    public static final String CODE_SEGNO_REDDITO_PERDITA_IMPRESA = "F02802";
    public static final String CODE_REDDITO_PERDITA_PROF = "G01301";
    public static final String CODE_SEGNO_REDDITO_PERDITA_PROF = "G01302";
    /**
     * These two names end with "1", unlike the other XML names, which have no number.
     */
    public static final String CODE_COMUNE1 = "comune1QuadroMultiplo";
    public static final String CODE_PROVINCIA1 = "provincia1QuadroMultiplo";
        
    // campi contabili - Unico impresa
    public static final String CONT_RICAVI_85AB="RICAVI_85AB";
    /**
     * These keys are matched by their text, not by the constant name. Most values drop the "CONT_"
     * part of the name, but a few keep it, so never derive a value from a constant's name.
     */
    public static final String CONT_ALTRI_PROVENTI="ALTRI_PROVENTI";
    public static final String CONT_ALTRI_PROVENTI_85F="ALTRI_PROVENTI_85F";
    public static final String CONT_ADEGUAMENTO="ADEGUAMENTO";
    public static final String CONT_INCREM_IMMOB="INCREM_IMMOB";
    public static final String CONT_ALTRI_COMP_POS="ALTRI_COMP_POS";
    
    public static final String CONT_ESISTENZE_ULTRA="ESISTENZE_ULTRA";
    public static final String CONT_ESISTENZE_ULTRA_ART93="ESISTENZE_ULTRA_ART93";
    public static final String CONT_RIMANENZE_ULTRA="RIMANENZE_ULTRA";
    public static final String CONT_RIMANENZE_ULTRA_ART93="RIMANENZE_ULTRA_ART93";
    
    public static final String CONT_RICAVI_AGGI="RICAVI_AGGI";
    public static final String CONT_ESISTENZE_AGGI="ESISTENZE_AGGI";
    public static final String CONT_RIMANENZE_AGGI="RIMANENZE_AGGI";
    public static final String CONT_ACQUISTI_AGGI="ACQUISTI_AGGI";
    
    public static final String CONT_ESISTENZE_NON_ULTRA="ESISTENZE_NON_ULTRA";
    public static final String CONT_RIMANENZE_NON_ULTRA="RIMANENZE_NON_ULTRA";
    public static final String CONT_ACQUISTI="ACQUISTI";
    
    public static final String CONT_COSTO_PROD_SER="COSTO_PROD_SER";
    public static final String CONT_SPESE_ACQ_SER="SPESE_ACQ_SER";
    public static final String CONT_ALTRI_COSTI_SERV="ALTRI_COSTI_SERV";
    
    public static final String CONT_COSTO_GOD_BENI_TER="COSTO_GOD_BENI_TER";
    public static final String CONT_COSTO_GOD_BENI_TER_CANONI="COSTO_GOD_BENI_TER_CANONI";
    public static final String CONT_COSTO_GOD_BENI_TER_LOCAZIONE="COSTO_GOD_BENI_TER_LOCAZIONE";
    /**
     * Unlike its neighbours, this value includes the "CONT_" text, so it is
     * "CONT_COSTO_GOD_BENI_TER_LOC_FIN" and not "COSTO_GOD_BENI_TER_LOC_FIN".
     */
    public static final String CONT_COSTO_GOD_BENI_TER_LOC_FIN="CONT_COSTO_GOD_BENI_TER_LOC_FIN";
    
    public static final String CONT_SPESE_LAV_DIP="SPESE_LAV_DIP";
    public static final String CONT_SPESE_LAV_DIP_PROF="SPESE_LAV_DIP_PROF";
    public static final String CONT_SPESE_LAV_DIP_DISTAC="SPESE_LAV_DIP_DISTAC";
    
    public static final String CONT_SPESE_LAV_DIP_COCOCO = "SPESE_LAV_DIP_COCOCO";
    public static final String CONT_NUM_SOCI_COCOCO = "NUM_SOCI_COCOCO";
    public static final String CONT_PERC_LAV_COCOCO = "PERC_LAV_COCOCO";
    public static final String CONT_SPESE_COMP_COCOCO = "SPESE_COMP_COCOCO";

    public static final String CONT_NUM_SOCI_LAV_DIP = "NUM_SOCI_LAV_DIP";
    public static final String CONT_PERC_LAV_LAV_DIP = "PERC_LAV_LAV_DIP";
    public static final String CONT_SPESE_COMP_LAV_DIP = "SPESE_COMP_LAV_DIP";

    public static final String CONT_NUM_SOCI_ALTRI_RAP = "NUM_SOCI_ALTRI_RAP";
    public static final String CONT_PERC_LAV_ALTRI_RAP = "PERC_LAV_ALTRI_RAP";
    public static final String CONT_SPESE_COMP_ALTRI_RAP = "SPESE_COMP_ALTRI_RAP";
        
    public static final String CONT_AMMORTAMENTI="AMMORTAMENTI";
    public static final String CONT_AMMORTAMENTI_MOB_STRUM="AMMORTAMENTI_MOB_STRUM";
    
    public static final String CONT_ACCANTONAMENTI="ACCANTONAMENTI";
    
    public static final String CONT_ONERI_DIVERSI="ONERI_DIVERSI";
    /**
     * These two values also keep the "CONT_" text, unlike CONT_ONERI_DIVERSI, whose value is just
     * "ONERI_DIVERSI".
     */
    public static final String CONT_ONERI_DIVERSI_GIORNALI="CONT_ONERI_DIVERSI_GIORNALI";
    public static final String CONT_ONERI_DIVERSI_OMAGGIO="CONT_ONERI_DIVERSI_OMAGGIO";
    
    public static final String CONT_ALTRE_COMP_NEG="ALTRE_COMP_NEG";
    public static final String CONT_ALTRE_COMP_NEG_UTILI="ALTRE_COMP_NEG_UTILI";
    
    public static final String CONT_RISULT_GEST_FIN="RISULT_GEST_FIN";
    public static final String CONT_INT_ONERI_FIN="INT_ONERI_FIN";
    
    public static final String CONT_PROV_STRAORD="PROV_STRAORD";
    public static final String CONT_ONERI_STRAORD="ONERI_STRAORD";
    public static final String CONT_REDD_IMPR="REDD_IMPR";
   
    public static final String CONT_VAL_BENI_STRUM="VAL_BENI_STRUM";
    public static final String CONT_VAL_BENI_STRUM_LOCAZIONE="VAL_BENI_STRUM_LOCAZIONE";
    public static final String CONT_VAL_BENI_STRUM_LOCAZIONE_FIN="VAL_BENI_STRUM_LOCAZIONE_FIN"; 
    
    public static final String CONT_ESENZIONE_IVA="ESENZIONE_IVA";
    public static final String CONT_VOLUME_AFFARI="VOLUME_AFFARI";
    public static final String CONT_ALTRE_OPERAZIONI_IVA = "ALTRE_OPERAZIONI_IVA";
    public static final String CONT_IVA_OPER_IMPONIBILI="IVA_OPER_IMPONIBILI";
    public static final String CONT_IVA_OPER_INTRATTENIMENTO="IVA_OPER_INTRATTENIMENTO";
    
    public static final String CONT_ALTRA_IVA="ALTRA_IVA";

    /**
     * The key values drop the X01 and X02 endings of the constant names, so the key is
     * "SPESE_APPRENDISTI".
     */
    public static final String CONT_SPESE_APPRENDISTI_X01 = "SPESE_APPRENDISTI";    
    public static final String CONT_RIDUZIONI_APPRENDISTI_X02 = "RIDUZIONI_APPRENDISTI";    
    
	// Unico Professionisti
	public static final String CONT_G_COMPENSI_DICHIARATI = "G_COMPENSI_DICHIARATI";
	/**
	 * Every value in this group starts with "G_", which keeps it distinct from the matching key
	 * above: "G_ADEGUAMENTO" versus "ADEGUAMENTO", and "G_VOLUME_AFFARI" versus "VOLUME_AFFARI".
	 * The two groups can therefore share one map.
	 */
	public static final String CONT_G_ADEGUAMENTO = "G_ADEGUAMENTO";
	public static final String CONT_G_ALTRI_PROVENTI = "G_ALTRI_PROVENTI";
	public static final String CONT_G_PLUSVALENZE = "G_PLUSVALENZE";
	public static final String CONT_G_SPESE_PREST_LAV_DIP = "G_SPESE_PREST_LAV_DIP";  
	public static final String CONT_G_SPESE_PREST_LAV_DIP_COCOCO = "G_SPESE_PREST_LAV_DIP_COCOCO";  
	public static final String CONT_G_SPESE_PREST_COCOCO = "G_SPESE_PREST_COCOCO";  
	public static final String CONT_G_COMPENSI_TERZI = "G_COMPENSI_TERZI";
	public static final String CONT_G_CONSUMI = "G_CONSUMI";
	public static final String CONT_G_ALTRE_SPESE = "G_ALTRE_SPESE";  
	public static final String CONT_G_MINUSVALENZE = "G_MINUSVALENZE";
	public static final String CONT_G_AMMORTAMENTI = "G_AMMORTAMENTI";
	public static final String CONT_G_AMMORTAMENTI_MOB_STRUM = "G_AMMORTAMENTI_MOB_STRUM";
	public static final String CONT_G_ALTRE_COMP_NEG = "G_ALTRE_COMP_NEG ";
	public static final String CONT_G_REDD_PROF = "G_REDD_PROF";	
    public static final String CONT_G_VAL_BENI_STRUM_MOB = "G_VAL_BENI_STRUM_MOB";
    public static final String CONT_G_VAL_BENI_STRUM_MOB_LOCAZIONE ="G_VAL_BENI_STRUM_MOB_LOCAZIONE";
    public static final String CONT_G_ESENZIONE_IVA = "G_ESENZIONE_IVA";
    public static final String CONT_G_VOLUME_AFFARI = "G_VOLUME_AFFARI";
    public static final String CONT_G_ALTRE_OPERAZIONI_IVA = "G_ALTRE_OPERAZIONI_IVA";
    public static final String CONT_G_IVA_OPER_IMPONIBILI = "G_IVA_OPER_IMPONIBILI";
    public static final String CONT_G_ALTRA_IVA = "G_ALTRA_IVA";
   
}
