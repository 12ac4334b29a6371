package view;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Navigatore di un quadro ripetibile: una barra con i pulsanti istanza precedente / successiva e
 * l'etichetta "n di m", sopra il {@link PannelloMultiplo} dei campi. I pulsanti mandano i comandi
 * {@link #COMANDO_PRECEDENTE} e {@link #COMANDO_SUCCESSIVO} all'ascoltatore del proprietario, che
 * cambia istanza e chiama {@link #aggiorna(int, int)}.
 */
public class PannelloNavigatore extends JPanel {
	public static final String COMANDO_PRECEDENTE = "IstanzaPrecedente";
	public static final String COMANDO_SUCCESSIVO = "IstanzaSuccessiva";

	private final PannelloMultiplo pannelloMultiplo;
	private final JButton precedente = new JButton("<");
	private final JButton successivo = new JButton(">");
	private final JLabel posizione = new JLabel();

	public PannelloNavigatore(PannelloMultiplo pannelloMultiplo, ActionListener ascoltatore) {
		super(new BorderLayout());
		this.pannelloMultiplo = pannelloMultiplo;
		JPanel barra = new JPanel(new FlowLayout(FlowLayout.LEFT));
		precedente.setActionCommand(COMANDO_PRECEDENTE);
		successivo.setActionCommand(COMANDO_SUCCESSIVO);
		precedente.addActionListener(ascoltatore);
		successivo.addActionListener(ascoltatore);
		barra.add(precedente);
		barra.add(posizione);
		barra.add(successivo);
		add(barra, BorderLayout.NORTH);
		add(pannelloMultiplo, BorderLayout.CENTER);
		aggiorna(1, 1);
	}

	public PannelloMultiplo getPannelloMultiplo() {
		return pannelloMultiplo;
	}

	/** Mostra "istanza di numeroIstanze" e abilita i pulsanti che portano a un'altra istanza. */
	public void aggiorna(int istanza, int numeroIstanze) {
		posizione.setText(istanza + " di " + numeroIstanze);
		precedente.setEnabled(istanza > 1);
		successivo.setEnabled(istanza < numeroIstanze);
	}
}
