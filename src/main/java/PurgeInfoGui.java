import com.syrerio.xtela.core.objectmodel.kernel.PDDateTime;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Description: This GUI is used for getting cmd line input for dbpurge
 */

public class PurgeInfoGui {

   JFrame pJFrame = null;
   private JDialog dlg = null;
   private NamePwDateVal purgeInfo = null;
   private JPasswordField pwField = null;
   private JTextField userText = null;
   private JTextField dateText = null;
   private JLabel errLabel = null;
   private String errMsg = null;
   private int itemsDisplay = 0;
   private SimpleDateFormat sdf = null;
    /**
     * Bit flags for purgeInfoDlg. OR them to show both sections, e.g. 0x1 | 0x2 = 3.
     */
    public final static int PURGEDB_USER_PW = 0x1;
    public final static int PURGEDB_DELETE_DATE = 0x2;

   public static void main(String[] argv) {
       PurgeInfoGui myPurgeTst = new PurgeInfoGui();
      try {
        myPurgeTst.purgeInfoDlg(PURGEDB_USER_PW | PURGEDB_DELETE_DATE);

      } catch ( NullPointerException e) {
        e.printStackTrace();
      } finally {
        // This runs whether or not the dialog returned normally. If the dialog threw, the hidden parent
        // frame is not disposed, so without it the AWT event thread would keep the JVM running.
        System.exit(9);
      }

   }

/**
 * Used for testing
 */
private void jFrame()
   {
       pJFrame = new JFrame("Swing Frame Title");

       JDialog dlg = new JDialog(pJFrame, true);

       dlg.addWindowListener(new WindowAdapter() {
        public void windowActivated(WindowEvent e) {
          System.out.println("Frame WindowActivated event");
        }

        public void windowClosed(WindowEvent e) {
          System.out.println("Frame WindowClosed event");
        }

        public void windowClosing(WindowEvent e) {
          System.out.println("Frame WindowClosing event");
          pJFrame.dispose();
        }
        public void windowDeactivated(WindowEvent e) {
          System.out.println("Frame WindowDeactivated event");
        }
        public void windowDeiconified(WindowEvent e) {
          System.out.println("Frame WindowDeiconified event");
        }
        public void windowIconified(WindowEvent e) {
          System.out.println("Frame WindowIconified event");
        }
        public void windowOpened(WindowEvent e) {
          System.out.println("Frame WindowOpened event");
        }

       });
       dlg.pack();
       dlg.setVisible(true);

   } // jFrame

/**
   *
   * @param items
   *      bit0 == on: user and passwd
   *      bit1 == on: delete before date
     * @return null-if user canceled
     *        <user name, user passwd, delete before date>  taking into account
     *          the requested display information.
   *  formats of fields:
   *    delete date - /GMT/: PDDateTime.dbDateFormat
   *    user -  defined
   *    pw - defined
   */
  public NamePwDateVal purgeInfoDlg(final int items) {

    // Kept in a field so the OK listener tests the same flags that chose the visible sections.
    itemsDisplay = items;
    sdf = new SimpleDateFormat(PDDateTime.dbDateFormat);
    sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
    // Strict parsing rejects out-of-range fields, such as day 32, instead of rolling them into the
    // next month.
    sdf.setLenient(false);
    Dimension widthSpace = new Dimension(5,0);
    Dimension heightSpace = new Dimension(0, 3);
    //---- parent frame
    pJFrame = new JFrame("Swing Frame Title");
    Container pContainer = pJFrame.getContentPane();

    BorderLayout borderLayout = new BorderLayout();
    pContainer.setLayout(borderLayout);

    pJFrame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        System.out.println("Frame WindowClosing event");
        pJFrame.dispose();
      }
     } );

    // The dialog is modal, so show() below blocks. The parent frame only owns it and is never made
    // visible.
    dlg = new JDialog(pJFrame, true);
    dlg.setBackground(Color.lightGray);

    JPanel pwPanel = new JPanel();
    pwPanel.setLayout(new BoxLayout(pwPanel, BoxLayout.X_AXIS)); //horizontal
    JLabel pwLabel = new JLabel("Password:");

    Dimension pwDim =pwLabel.getPreferredSize();
    pwPanel.add(pwLabel);
    pwPanel.add(Box.createRigidArea(widthSpace));

    pwField = new JPasswordField(20);
    pwPanel.add(pwField);

    JPanel uPanel = new JPanel();
    uPanel.setLayout(new BoxLayout(uPanel, BoxLayout.X_AXIS)); //horizontal
    JLabel userLabel = new JLabel("User:");
    // Giving the user label the password label's width lines up the two text fields.
    userLabel.setPreferredSize(pwDim);
    uPanel.add(userLabel);
    uPanel.add(Box.createRigidArea(widthSpace));

    userText = new JTextField();
    uPanel.add(userText);

    //--- set user, password in same panel
    JPanel upPanel = new JPanel();
    Border etchedBorder = BorderFactory.createEtchedBorder();
    TitledBorder tBorder  = BorderFactory.createTitledBorder(etchedBorder);

    upPanel.setBorder (tBorder);
    upPanel.setLayout(new BoxLayout(upPanel, BoxLayout.Y_AXIS)); //vertical
    upPanel.add(uPanel);
    upPanel.add(pwPanel);

    JPanel datePanel = new JPanel();
    // The same titled border instance is shared by both panels.
    datePanel.setBorder (tBorder);
    datePanel.setLayout(new BoxLayout(datePanel, BoxLayout.Y_AXIS)); //vertical

    JLabel dateLabel =
        new JLabel("Records before date(in GMT) [" + PDDateTime.dbDateFormat + "]:");
    datePanel.add(dateLabel);
    Date currentDate = new Date();
    String formattedCurrentDate = sdf.format(currentDate);
    dateText = new JTextField();
    // Prefilled with the current GMT time in the same format the OK handler parses, so an unedited
    // field always parses.
    dateText.setText(formattedCurrentDate);
    datePanel.add(dateText);
    errLabel = new JLabel();
    errLabel.setForeground(Color.red);
    datePanel.add(errLabel);

    //--- common ok/cancel buttons

    JPanel okPanel = new JPanel();
    okPanel.setLayout(new BoxLayout(okPanel, BoxLayout.X_AXIS)); //horizontal

    JButton okBut = new JButton("ok");
    okBut.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent ae) {
              boolean disposeDlg = true;
              // A fresh holder is created on every press, and fields for sections not shown stay
              // null.
              purgeInfo = new NamePwDateVal();
              if ((itemsDisplay & PURGEDB_USER_PW) != 0) {
                purgeInfo.setUserName(userText.getText());
                // getPassword returns a char array, which is copied into a String for the holder.
                char userPasswdArray[] = pwField.getPassword();
                purgeInfo.setUserPasswd(new String(userPasswdArray));
              }
              if ((itemsDisplay & PURGEDB_DELETE_DATE) != 0) {
                try {
                   String delDate = dateText.getText();
                  Date newDate = sdf.parse(delDate);
                  purgeInfo.setBeforeDate(newDate);
                } catch (ParseException e) {
                  // The dialog stays open so the user can correct the date. pack resizes it to fit
                  // the error text.
                  disposeDlg = false;
                  purgeInfo = null;
                  errLabel.setText("Invalid date string");
                  dlg.pack();
                }
              }
              if (disposeDlg) {
                dlg.dispose();
              }

          } //  public void actionPerformed(ActionEvent ae)
    }); //ok addActionListener

    JButton canBut = new JButton("cancel");
    canBut.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
          try {
            // Cancel returns null, also after an OK that a bad date kept open.
            purgeInfo = null;
            dlg.dispose();
          } catch (Exception e) {
          }
      } //  public void actionPerformed(ActionEvent ae)
    });

    okPanel.add(okBut);
    okPanel.add(canBut);

    // add a space above the ok and cancel buttons
    JPanel vSpacerPanel = new JPanel();
    vSpacerPanel.add(Box.createRigidArea(heightSpace));

    //--------------------------------------------

    JPanel rootPanel = new JPanel();
    rootPanel.setLayout(new BoxLayout(rootPanel, BoxLayout.Y_AXIS)); //vertical

    if ((itemsDisplay & PURGEDB_USER_PW) != 0) {
      rootPanel.add(upPanel);
    }
    if ((itemsDisplay & PURGEDB_DELETE_DATE) != 0) {
      // A Swing component has only one parent, so the later add of vSpacerPanel moves it. It ends
      // up only above the buttons.
      rootPanel.add(vSpacerPanel);
      rootPanel.add(Box.createRigidArea(new Dimension(0, 5)));
      rootPanel.add(datePanel);
    }

    //---- add ok, cancel buttons
    rootPanel.add(vSpacerPanel);
    okBut.setHorizontalAlignment(SwingConstants.CENTER);
    rootPanel.add(okPanel);

    //Show the dialog.
    dlg.getContentPane().add(rootPanel);
    dlg.pack();

    //The following call blocks until the user dismisses the dialog.
    dlg.show();
    pJFrame.dispose();

    // With items of 0, only the buttons show, and OK returns a holder with every field null.
    return purgeInfo;
  } //-- end purgeInfoDlg

} // end class PurgeInfoGui
