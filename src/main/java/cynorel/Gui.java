/*
 * Builds and drives two per-player coin panels, one for depositing and one for withdrawing gold,
 * silver and copper. depositGui and withdrawGui each create a hidden centred panel holding labels,
 * three four-character text fields and Cancel and action buttons, and store every widget the code
 * later needs as a player attribute. When the action button is clicked, each text field is read
 * through an asynchronous callback and checked with isInteger. Each nonzero amount is passed to
 * MoneyH.checkDeposit or checkWithdraw with its coin name. closeGui, coinsToDepositGui and
 * coinsToWithdrawGui work only through those attributes, so they need the matching build method to
 * have run first for that player.
 */
package cynorel;

import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.risingworld.api.callbacks.Callback;
import net.risingworld.api.events.Listener;
import net.risingworld.api.events.player.gui.PlayerGuiElementClickEvent;
import net.risingworld.api.gui.Font;
import net.risingworld.api.gui.GuiLabel;
import net.risingworld.api.gui.GuiPanel;
import net.risingworld.api.gui.GuiTextField;
import net.risingworld.api.gui.PivotPosition;
import net.risingworld.api.objects.Player;

/**
 * All state lives in player attributes, not in fields, so any Gui instance, including one created
 * on the spot with new Gui(), can close or update panels that a different instance built.
 */
public class Gui extends GuiPanel implements Listener
{
        /**
         * Every method takes its own Player parameter, which shadows this field, so the methods
         * act on the passed player and never on this field.
         */
        Player player;
        private CynoRel plugin;
        
        /**
         * Builds the deposit panel for one player and registers it hidden. The widgets are stored
         * under the keys "DepositGui", "Closed", "DepositButton", "goldinput", "silverinput",
         * "copperinput", "goldinv", "silverinv" and "copperinv", which the click handlers and the
         * other methods of this class read back later. Calling it again for the same player
         * replaces those attributes with new widgets.
         */
        public void depositGui(Player player)
        {
            // The panel is centred on the screen (pivot Center at 0.5, 0.5 relative) and covers a
            // quarter of the screen's width and height. It starts invisible, so code outside this
            // class has to make it visible.
            GuiPanel depositGui = new GuiPanel();
            depositGui.setColor(0.0f, 0.0f, 0.0f, 0.75f);
            depositGui.setPivot(PivotPosition.Center);
            depositGui.setPosition(0.5f, 0.5f, true);
            depositGui.setSize(0.25f, 0.25f, true);
            depositGui.setBorderColor(1.0f, 1.0f, 1.0f, 1.0f);
            depositGui.setBorderThickness(1.5f, false);
            depositGui.setVisible(false);
            player.addGuiElement(depositGui);
            // closeGui finds the panel by this key, so it must match the key read there.
            player.setAttribute("DepositGui", depositGui);
            
                // Cancel sits at the lower left of the panel (0.15, 0.15 relative). The anonymous
                // subclass captures the method's player parameter, so a click always closes this
                // player's deposit panel.
                GuiLabel closed = new GuiLabel(0.15f, 0.15f, true)
                {
                    @Override
                    public void onClick(PlayerGuiElementClickEvent event)
                    {
                        closeGui(player, "deposit");
                    }
                };
                closed.setText("[#e8271a]  Cancel   ");
                closed.setVisible(true);
                closed.setClickable(true);
                // Without color codes enabled, the "[#e8271a]" prefix would be drawn as plain text
                // instead of tinting the label.
                closed.setColorCodesEnabled(true);
                closed.setFontSize(22);
                closed.setBorderColor(255);
                closed.setBorderThickness(1.5f, false);
                closed.setFont(Font.Default_Italic);
                closed.setPivot(PivotPosition.CenterTop);
                // Each widget is attached to the panel and also registered with the player through
                // addGuiElement, and the same pattern is used for every widget below.
                depositGui.addChild(closed);
                player.addGuiElement(closed);
                player.setAttribute("Closed", closed);
                
                // The Deposit button mirrors Cancel at the lower right (0.85, 0.15 relative). Its
                // click starts three separate callbacks, one for each coin field.
                GuiLabel deposit = new GuiLabel(0.85f, 0.15f, true)
                {
                    @Override
                    public void onClick(PlayerGuiElementClickEvent event)
                    {
                            // The fields are looked up at click time, not captured. By then
                            // depositGui has finished and stored them under these keys.
                            GuiTextField goldii = (GuiTextField) player.getAttribute("goldinput");
                            GuiTextField silverii = (GuiTextField) player.getAttribute("silverinput");
                            GuiTextField copperii = (GuiTextField) player.getAttribute("copperinput");
                        
                            
                            
                            //---------------Gold Number Detection-------------------\\
                            
                            goldii.getCurrentText(player, new Callback<String>(){
                                @Override
                                public void onCall(String text) {
                                    // checkDeposit can throw SQLException. It is logged here, and
                                    // the player sees no message for it.
                                    try
                                    {
                                        // The && short-circuits, so the second parseInt only sees text
                                        // that isInteger has already accepted. An empty or
                                        // non-numeric field goes to the else branch instead of
                                        // throwing. Zero is turned away here, and every other
                                        // parseable value is passed on.
                                        if(isInteger(text) == true && Integer.parseInt(text) != 0){
                                         if(isInteger(text)){
                                             // For example, the text "250" becomes 250 and is
                                             // passed to checkDeposit together with the coin name
                                             // "gold". The four-character limit on the field keeps
                                             // the value far below the int range.
                                             Integer goldiic = Integer.parseInt(text);
                                             // Each callback creates its own MoneyH, so the three
                                             // coin amounts are handled as independent deposit
                                             // calls and share no state here.
                                             MoneyH deposit = new MoneyH();
                                             deposit.checkDeposit(player, goldiic, "gold");
                                         }  }else{
                                            // A blank field counts as invalid, so leaving silver
                                            // empty still shows this message and closes the panel,
                                            // even when gold holds a valid amount. The gold
                                            // callback handles its own value separately.
                                            player.showStatusMessage("enter a valid number or a number above 0", 5);
                                            // A fresh Gui is enough because closeGui reaches the
                                            // panel only through the player's attributes.
                                            Gui tc = new Gui();
                                            tc.closeGui(player, "deposit");
                                            
                                        }
                                    }catch(SQLException ex)
                                    {
                                        Logger.getLogger(Gui.class.getName()).log(Level.SEVERE, null, ex);
                                    }
                                }
                                
                            });
                            
                            
                            
                            //---------------Silver Number Detection-------------------\\
                            silverii.getCurrentText(player, new Callback<String>(){
                                @Override
                                public void onCall(String text) {
                                    try
                                    {
                                        // Same check as the gold field. An empty, non-numeric or
                                        // zero silver value shows the message and closes the
                                        // panel, and any other value goes to checkDeposit as
                                        // "silver".
                                        if(isInteger(text) == true && Integer.parseInt(text) != 0){
                                         if(isInteger(text)){
                                             Integer silveriic = Integer.parseInt(text);
                                             MoneyH deposit = new MoneyH();
                                             deposit.checkDeposit(player, silveriic, "silver");
                                         }  }else{
                                            player.showStatusMessage("enter a valid number or a number above 0", 5);
                                            Gui tc = new Gui();
                                            tc.closeGui(player, "deposit");
                                            
                                        }
                                    }catch(SQLException ex)
                                    {
                                        // Database errors from the silver deposit are only logged,
                                        // so the other two coin callbacks are not affected.
                                        Logger.getLogger(Gui.class.getName()).log(Level.SEVERE, null, ex);
                                    }
                                }
                                
                            });
                            
                            
                            
                            //---------------Copper Number Detection-------------------\\
                            
                            copperii.getCurrentText(player, new Callback<String>(){
                                @Override
                                public void onCall(String text) {
                                    try
                                    {
                                        // Same rule for copper: parseInt runs only after isInteger
                                        // accepts the text, and zero goes to the else branch.
                                        if(isInteger(text) == true && Integer.parseInt(text) != 0){
                                         if(isInteger(text)){
                                             Integer copperiic = Integer.parseInt(text);
                                             MoneyH deposit = new MoneyH();
                                             // Copper is deposited with the coin name "copper".
                                             // checkDeposit receives each coin type in a separate
                                             // call, never a combined total.
                                             deposit.checkDeposit(player, copperiic, "copper");
                                         }  }else{
                                            player.showStatusMessage("enter a valid number or a number above 0", 5);
                                            Gui tc = new Gui();
                                            tc.closeGui(player, "deposit");
                                            
                                        }
                                    }catch(SQLException ex)
                                    {
                                        Logger.getLogger(Gui.class.getName()).log(Level.SEVERE, null, ex);
                                    }
                                }
                                
                            });
                        
                    } 
                };
                deposit.setText("[#30c946]  Deposit   ");
                deposit.setVisible(true);
                deposit.setClickable(true);
                deposit.setColorCodesEnabled(true);
                deposit.setFontSize(22);
                deposit.setBorderColor(255);
                deposit.setBorderThickness(1.5f, false);
                deposit.setFont(Font.Default_Italic);
                deposit.setPivot(PivotPosition.CenterTop);
                depositGui.addChild(deposit);
                player.addGuiElement(deposit);
                // Stored as "DepositButton". No method of this class reads this key back.
                player.setAttribute("DepositButton", deposit);
                
                
                    // Each coin row has a caption at x 0.10, an input field at x 0.35 and a count
                    // label at x 0.45. Gold, silver and copper rows sit at y 0.80, 0.60 and 0.40,
                    // all relative to the panel.
                    GuiLabel goldlabel = new GuiLabel("[#ffffff] Gold", 0.10f, 0.80f, true);
                    goldlabel.setClickable(false);
                    goldlabel.setAlwaysInBackground(false);
                    goldlabel.setVisible(true);
                    goldlabel.setFontSize(24);
                    goldlabel.setColorCodesEnabled(true);
                    goldlabel.setPivot(PivotPosition.TopLeft);
                    depositGui.addChild(goldlabel);
                    player.addGuiElement(goldlabel);
                    
                        // The field is 0.095 wide and 0.10 high relative to its parent. Its
                        // CenterTop pivot centres it on x 0.35, while the TopLeft captions line up
                        // by their left edge.
                        GuiTextField goldinput = new GuiTextField(0.35f, 0.80f, true, 0.095f, 0.10f, true);
                        goldinput.setEditable(true);
                        goldinput.setVisible(true);
                        goldinput.setListenForInput(true);
                        goldinput.setClickable(true);
                        // Four characters cap an entry at 9999, which is why the parseInt calls in
                        // the click callbacks stay within int range.
                        goldinput.setMaxCharacters(4);
                        goldinput.setPivot(PivotPosition.CenterTop);
                        goldinput.setFont(Font.DefaultMono_Bold);
                        goldinput.setFontColor(255, 255, 255, 1);
                        goldinput.setBorderColor(255, 255, 255, 1);
                        goldinput.setBorderThickness(0.08f, true);
                        // The Deposit button's click handler reads the field back under
                        // "goldinput".
                        player.setAttribute("goldinput", goldinput);
                        depositGui.addChild(goldinput);
                        player.addGuiElement(goldinput);
                    
                    // Shows the player's current gold out of what can be deposited. It starts at "
                    // /    0" and is rewritten by coinsToDepositGui through the "goldinv" key.
                    GuiLabel goldinvcount = new GuiLabel(" /    0", 0.45f, 0.80f, true);
                    goldinvcount.setClickable(false);
                    goldinvcount.setAlwaysInBackground(false);
                    goldinvcount.setVisible(true);
                    goldinvcount.setFontSize(20);
                    goldinvcount.setColorCodesEnabled(true);
                    goldinvcount.setPivot(PivotPosition.TopLeft);
                    depositGui.addChild(goldinvcount);
                    player.addGuiElement(goldinvcount);
                    player.setAttribute("goldinv", goldinvcount);
                    
                    
                    // The silver row repeats the gold row one step lower at y 0.60.
                    GuiLabel silverlabel = new GuiLabel("[#ffffff] Silver", 0.10f, 0.60f, true);
                    silverlabel.setClickable(false);
                    silverlabel.setAlwaysInBackground(false);
                    silverlabel.setVisible(true);
                    silverlabel.setFontSize(24);
                    silverlabel.setColorCodesEnabled(true);
                    silverlabel.setPivot(PivotPosition.TopLeft);
                    depositGui.addChild(silverlabel);
                    player.addGuiElement(silverlabel);
                    
                        // Read back as "silverinput" when Deposit is clicked, and limited to four
                        // characters like the gold field.
                        GuiTextField silverinput = new GuiTextField(0.35f, 0.60f, true, 0.095f, 0.10f, true);
                        silverinput.setEditable(true);
                        silverinput.setVisible(true);
                        silverinput.setListenForInput(true);
                        silverinput.setClickable(true);
                        silverinput.setMaxCharacters(4);
                        silverinput.setPivot(PivotPosition.CenterTop);
                        silverinput.setFont(Font.DefaultMono_Bold);
                        silverinput.setFontColor(255, 255, 255, 1);
                        silverinput.setBorderColor(255, 255, 255, 1);
                        silverinput.setBorderThickness(0.08f, true);
                        player.setAttribute("silverinput", silverinput);
                        depositGui.addChild(silverinput);
                        player.addGuiElement(silverinput);
                    
                    // coinsToDepositGui replaces this placeholder through the "silverinv" key.
                    GuiLabel silverinvcount = new GuiLabel(" /    0", 0.45f, 0.60f, true);
                    silverinvcount.setClickable(false);
                    silverinvcount.setAlwaysInBackground(false);
                    silverinvcount.setVisible(true);
                    silverinvcount.setFontSize(20);
                    silverinvcount.setColorCodesEnabled(true);
                    silverinvcount.setPivot(PivotPosition.TopLeft);
                    depositGui.addChild(silverinvcount);
                    player.addGuiElement(silverinvcount);
                    player.setAttribute("silverinv", silverinvcount);
                    
                    
                    // The copper row is the lowest, at y 0.40.
                    GuiLabel copperlabel = new GuiLabel("[#ffffff] Copper", 0.10f, 0.40f, true);
                    copperlabel.setClickable(false);
                    copperlabel.setAlwaysInBackground(false);
                    copperlabel.setVisible(true);
                    copperlabel.setFontSize(24);
                    copperlabel.setColorCodesEnabled(true);
                    copperlabel.setPivot(PivotPosition.TopLeft);
                    depositGui.addChild(copperlabel);
                    player.addGuiElement(copperlabel);
                    
                        // Read back as "copperinput" when Deposit is clicked.
                        GuiTextField copperinput = new GuiTextField(0.35f, 0.40f, true, 0.095f, 0.10f, true);
                        copperinput.setEditable(true);
                        copperinput.setVisible(true);
                        copperinput.setListenForInput(true);
                        copperinput.setClickable(true);
                        copperinput.setMaxCharacters(4);
                        copperinput.setPivot(PivotPosition.CenterTop);
                        copperinput.setFont(Font.DefaultMono_Bold);
                        copperinput.setFontColor(255, 255, 255, 1);
                        copperinput.setBorderColor(255, 255, 255, 1);
                        copperinput.setBorderThickness(0.08f, true);
                        player.setAttribute("copperinput", copperinput);
                        depositGui.addChild(copperinput);
                        player.addGuiElement(copperinput);
                    
                    // coinsToDepositGui replaces this placeholder through the "copperinv" key.
                    GuiLabel copperinvcount = new GuiLabel(" /    0", 0.45f, 0.40f, true);
                    copperinvcount.setClickable(false);
                    copperinvcount.setAlwaysInBackground(false);
                    copperinvcount.setVisible(true);
                    copperinvcount.setFontSize(20);
                    copperinvcount.setColorCodesEnabled(true);
                    copperinvcount.setPivot(PivotPosition.TopLeft);
                    depositGui.addChild(copperinvcount);
                    player.addGuiElement(copperinvcount);
                    player.setAttribute("copperinv", copperinvcount);
                    
                    
                    
        }

        /**
         * Builds the withdraw panel with the same layout as depositGui. Every key ends in w or db
         * ("WithdrawGui", "Closew", "goldinputw", "golddb" and so on), so both panels can exist
         * for one player without overwriting each other's attributes.
         */
        public void withdrawGui(Player player){
            
            GuiPanel withdrawGui = new GuiPanel();
            withdrawGui.setColor(0.0f, 0.0f, 0.0f, 0.75f);
            withdrawGui.setPivot(PivotPosition.Center);
            withdrawGui.setPosition(0.5f, 0.5f, true);
            withdrawGui.setSize(0.25f, 0.25f, true);
            withdrawGui.setBorderColor(1.0f, 1.0f, 1.0f, 1.0f);
            withdrawGui.setBorderThickness(1.5f, false);
            withdrawGui.setVisible(false);
            player.addGuiElement(withdrawGui);
            // closeGui looks up this key when asked to close "withdraw".
            player.setAttribute("WithdrawGui", withdrawGui);
            
                // Cancel closes only the withdraw panel, using the captured player parameter.
                GuiLabel closew = new GuiLabel(0.15f, 0.15f, true)
                {
                    @Override
                    public void onClick(PlayerGuiElementClickEvent event)
                    {
                        closeGui(player, "withdraw");
                    }
                };
                closew.setText("[#e8271a]  Cancel   ");
                closew.setVisible(true);
                closew.setClickable(true);
                closew.setColorCodesEnabled(true);
                closew.setFontSize(22);
                closew.setBorderColor(255);
                closew.setBorderThickness(1.5f, false);
                closew.setFont(Font.Default_Italic);
                closew.setPivot(PivotPosition.CenterTop);
                withdrawGui.addChild(closew);
                player.addGuiElement(closew);
                player.setAttribute("Closew", closew);
                
                
                // The Withdraw button reads the three w-suffixed fields and calls checkWithdraw
                // once for each valid coin amount.
                GuiLabel withdraw = new GuiLabel(0.85f, 0.15f, true)
                {
                    @Override
                    public void onClick(PlayerGuiElementClickEvent event)
                    {
                        // These keys differ from the deposit keys, so this handler reads only the
                        // withdraw panel's fields.
                        GuiTextField goldii = (GuiTextField) player.getAttribute("goldinputw");
                        GuiTextField silverii = (GuiTextField) player.getAttribute("silverinputw");
                        GuiTextField copperii = (GuiTextField) player.getAttribute("copperinputw");
                        
                        // Unlike the deposit flow, the panel is closed as soon as the button is
                        // clicked, before any amount is checked. Invalid input below therefore
                        // only shows a status message and has no panel left to close.
                        Gui tc = new Gui();
                        tc.closeGui(player, "withdraw");
                        
                        
                        goldii.getCurrentText(player, new Callback<String>(){
                            @Override
                            public void onCall(String text) {
                                try
                                    {
                                        // Same check as on the deposit side: parseInt runs only on
                                        // text isInteger accepted, and zero is refused.
                                        if(isInteger(text) == true && Integer.parseInt(text) != 0){
                                         if(isInteger(text)){
                                             Integer goldiic = Integer.parseInt(text);
                                             MoneyH withdraw = new MoneyH();
                                             // For example, "40" in the gold field becomes
                                             // checkWithdraw(player, 40, "gold").
                                             withdraw.checkWithdraw(player, goldiic, "gold");
                                         }  }else{
                                            // No closeGui call is needed here because the panel
                                            // was already hidden at the start of the click.
                                            player.showStatusMessage("enter a valid number or a number above 0", 5);
                                            
                                        }
                                    }catch(SQLException ex)
                                    {
                                        // checkWithdraw failures with SQLException are logged, and
                                        // the player gets no feedback about them.
                                        Logger.getLogger(Gui.class.getName()).log(Level.SEVERE, null, ex);
                                    }
                                
                            }
                        });
                        
                        
                        silverii.getCurrentText(player, new Callback<String>(){
                            @Override
                            public void onCall(String text) {
                                try
                                    {
                                        // The silver amount is validated the same way: parseInt
                                        // runs only on text isInteger accepted, and zero is
                                        // refused.
                                        if(isInteger(text) == true && Integer.parseInt(text) != 0){
                                         if(isInteger(text)){
                                             Integer silveriic = Integer.parseInt(text);
                                             MoneyH withdraw = new MoneyH();
                                             // Silver goes through its own checkWithdraw call with
                                             // the coin name "silver".
                                             withdraw.checkWithdraw(player, silveriic, "silver");
                                         }  }else{
                                            player.showStatusMessage("enter a valid number or a number above 0", 5);
                                            
                                        }
                                    }catch(SQLException ex)
                                    {
                                        Logger.getLogger(Gui.class.getName()).log(Level.SEVERE, null, ex);
                                    }
                            }
                        });
                        
                        
                        copperii.getCurrentText(player, new Callback<String>(){
                            @Override
                            public void onCall(String text) {
                                try
                                    {
                                        // Copper follows the same rule, and each of the three
                                        // callbacks acts on its own.
                                        if(isInteger(text) == true && Integer.parseInt(text) != 0){
                                         if(isInteger(text)){
                                             Integer copperiic = Integer.parseInt(text);
                                             MoneyH withdraw = new MoneyH();
                                             // Copper goes through its own checkWithdraw call with
                                             // the coin name "copper".
                                             withdraw.checkWithdraw(player, copperiic, "copper");
                                         }  }else{
                                            player.showStatusMessage("enter a valid number or a number above 0", 5);
                                            
                                        }
                                    }catch(SQLException ex)
                                    {
                                        Logger.getLogger(Gui.class.getName()).log(Level.SEVERE, null, ex);
                                    }
                            }
                        });
                        
                    }
                };
                withdraw.setText("[#30c946]  Withdraw   ");
                withdraw.setVisible(true);
                withdraw.setClickable(true);
                withdraw.setColorCodesEnabled(true);
                withdraw.setFontSize(22);
                withdraw.setBorderColor(255);
                withdraw.setBorderThickness(1.5f, false);
                withdraw.setFont(Font.Default_Italic);
                withdraw.setPivot(PivotPosition.CenterTop);
                withdrawGui.addChild(withdraw);
                player.addGuiElement(withdraw);
                // Stored as "WithdrawButton". No method of this class reads this key back.
                player.setAttribute("WithdrawButton", withdraw);
                
                    // The rows use the same coordinates as the deposit panel, so the two panels
                    // look identical apart from texts and keys.
                    GuiLabel goldlabelw = new GuiLabel("[#ffffff] Gold", 0.10f, 0.80f, true);
                    goldlabelw.setClickable(false);
                    goldlabelw.setAlwaysInBackground(false);
                    goldlabelw.setVisible(true);
                    goldlabelw.setFontSize(24);
                    goldlabelw.setColorCodesEnabled(true);
                    goldlabelw.setPivot(PivotPosition.TopLeft);
                    withdrawGui.addChild(goldlabelw);
                    player.addGuiElement(goldlabelw);
                    
                        GuiTextField goldinputw = new GuiTextField(0.35f, 0.80f, true, 0.095f, 0.10f, true);
                        goldinputw.setEditable(true);
                        goldinputw.setVisible(true);
                        goldinputw.setListenForInput(true);
                        goldinputw.setClickable(true);
                        goldinputw.setMaxCharacters(4);
                        goldinputw.setPivot(PivotPosition.CenterTop);
                        goldinputw.setFont(Font.DefaultMono_Bold);
                        goldinputw.setFontColor(255, 255, 255, 1);
                        goldinputw.setBorderColor(255, 255, 255, 1);
                        goldinputw.setBorderThickness(0.08f, true);
                        // The Withdraw click handler reads this field back under "goldinputw".
                        player.setAttribute("goldinputw", goldinputw);
                        withdrawGui.addChild(goldinputw);
                        player.addGuiElement(goldinputw);
                    
                    // coinsToWithdrawGui fills this label, through the "golddb" key, with the gold
                    // amount taken from the player's "dbgold" attribute.
                    GuiLabel golddbcount = new GuiLabel(" /    0", 0.45f, 0.80f, true);
                    golddbcount.setClickable(false);
                    golddbcount.setAlwaysInBackground(false);
                    golddbcount.setVisible(true);
                    golddbcount.setFontSize(20);
                    golddbcount.setColorCodesEnabled(true);
                    golddbcount.setPivot(PivotPosition.TopLeft);
                    withdrawGui.addChild(golddbcount);
                    player.addGuiElement(golddbcount);
                    player.setAttribute("golddb", golddbcount);
                    
                    
                    GuiLabel silverlabelw = new GuiLabel("[#ffffff] Silver", 0.10f, 0.60f, true);
                    silverlabelw.setClickable(false);
                    silverlabelw.setAlwaysInBackground(false);
                    silverlabelw.setVisible(true);
                    silverlabelw.setFontSize(24);
                    silverlabelw.setColorCodesEnabled(true);
                    silverlabelw.setPivot(PivotPosition.TopLeft);
                    withdrawGui.addChild(silverlabelw);
                    player.addGuiElement(silverlabelw);
                    
                        // Read back as "silverinputw" when Withdraw is clicked.
                        GuiTextField silverinputw = new GuiTextField(0.35f, 0.60f, true, 0.095f, 0.10f, true);
                        silverinputw.setEditable(true);
                        silverinputw.setVisible(true);
                        silverinputw.setListenForInput(true);
                        silverinputw.setClickable(true);
                        silverinputw.setMaxCharacters(4);
                        silverinputw.setPivot(PivotPosition.CenterTop);
                        silverinputw.setFont(Font.DefaultMono_Bold);
                        silverinputw.setFontColor(255, 255, 255, 1);
                        silverinputw.setBorderColor(255, 255, 255, 1);
                        silverinputw.setBorderThickness(0.08f, true);
                        player.setAttribute("silverinputw", silverinputw);
                        withdrawGui.addChild(silverinputw);
                        player.addGuiElement(silverinputw);
                    
                    // coinsToWithdrawGui updates this label through the "silverdb" key.
                    GuiLabel silverdbcount = new GuiLabel(" /    0", 0.45f, 0.60f, true);
                    silverdbcount.setClickable(false);
                    silverdbcount.setAlwaysInBackground(false);
                    silverdbcount.setVisible(true);
                    silverdbcount.setFontSize(20);
                    silverdbcount.setColorCodesEnabled(true);
                    silverdbcount.setPivot(PivotPosition.TopLeft);
                    withdrawGui.addChild(silverdbcount);
                    player.addGuiElement(silverdbcount);
                    player.setAttribute("silverdb", silverdbcount);
                    
                    
                    GuiLabel copperlabelw = new GuiLabel("[#ffffff] Copper", 0.10f, 0.40f, true);
                    copperlabelw.setClickable(false);
                    copperlabelw.setAlwaysInBackground(false);
                    copperlabelw.setVisible(true);
                    copperlabelw.setFontSize(24);
                    copperlabelw.setColorCodesEnabled(true);
                    copperlabelw.setPivot(PivotPosition.TopLeft);
                    withdrawGui.addChild(copperlabelw);
                    player.addGuiElement(copperlabelw);
                    
                        // Read back as "copperinputw" when Withdraw is clicked.
                        GuiTextField copperinputw = new GuiTextField(0.35f, 0.40f, true, 0.095f, 0.10f, true);
                        copperinputw.setEditable(true);
                        copperinputw.setVisible(true);
                        copperinputw.setListenForInput(true);
                        copperinputw.setClickable(true);
                        copperinputw.setMaxCharacters(4);
                        copperinputw.setPivot(PivotPosition.CenterTop);
                        copperinputw.setFont(Font.DefaultMono_Bold);
                        copperinputw.setFontColor(255, 255, 255, 1);
                        copperinputw.setBorderColor(255, 255, 255, 1);
                        copperinputw.setBorderThickness(0.08f, true);
                        player.setAttribute("copperinputw", copperinputw);
                        withdrawGui.addChild(copperinputw);
                        player.addGuiElement(copperinputw);
                    
                    // coinsToWithdrawGui updates this label through the "copperdb" key.
                    GuiLabel copperdbcount = new GuiLabel(" /    0", 0.45f, 0.40f, true);
                    copperdbcount.setClickable(false);
                    copperdbcount.setAlwaysInBackground(false);
                    copperdbcount.setVisible(true);
                    copperdbcount.setFontSize(20);
                    copperdbcount.setColorCodesEnabled(true);
                    copperdbcount.setPivot(PivotPosition.TopLeft);
                    withdrawGui.addChild(copperdbcount);
                    player.addGuiElement(copperdbcount);
                    player.setAttribute("copperdb", copperdbcount);
                    
        }
        
        
        public void exchangeGui(){
                    
                    
                    
        }
        
        /**
         * Hides the named panel and the mouse cursor. The name is matched case-insensitively, so
         * "Deposit" works as well as "deposit", and any other name changes nothing. The two checks
         * are independent ifs, so at most one of them matches a given name.
         */
        public void closeGui(Player player, String gui){
            // Both panels are fetched on every call, but only the one matching gui is used. The
            // chosen one must have been built for this player, because its attribute is
            // dereferenced without a check.
            GuiPanel deposit = (GuiPanel) player.getAttribute("DepositGui");
            GuiPanel withdraw = (GuiPanel) player.getAttribute("WithdrawGui");
            
            if(gui.equalsIgnoreCase("deposit")){
                
                deposit.setVisible(false);
                // The cursor is hidden together with the panel, so the player's view returns to
                // normal control after closing.
                player.setMouseCursorVisible(false);
            }
            
            if(gui.equalsIgnoreCase("withdraw")){
                
                withdraw.setVisible(false);
                player.setMouseCursorVisible(false);
            }
            
        }
        
        /**
         * Writes the given coin counts into the deposit panel's three count labels with thousands
         * separators. For example, gold 12500 is shown as "/    12,500". depositGui must have run
         * first so the "goldinv", "silverinv" and "copperinv" labels exist.
         */
        public void coinsToDepositGui(Player player, int gold, int silver, int copper){
            
            GuiLabel goldi = (GuiLabel) player.getAttribute("goldinv");
            GuiLabel silveri = (GuiLabel) player.getAttribute("silverinv");
            GuiLabel copperi = (GuiLabel) player.getAttribute("copperinv");
            
            goldi.setText("/    "+ addCommasToNumericString(String.valueOf(gold)));
            silveri.setText("/    "+addCommasToNumericString(String.valueOf(silver)));
            copperi.setText("/    "+addCommasToNumericString(String.valueOf(copper)));
        }
        
        /**
         * Fills the withdraw panel's counts from the player's "dbgold", "dbsilver" and "dbcopper"
         * attributes, which code outside this class has to set before this runs. withdrawGui must
         * also have run so the "golddb", "silverdb" and "copperdb" labels exist.
         */
        public void coinsToWithdrawGui(Player player)
        {
            GuiLabel goldd = (GuiLabel) player.getAttribute("golddb");
            GuiLabel silverd = (GuiLabel) player.getAttribute("silverdb");
            GuiLabel copperd = (GuiLabel) player.getAttribute("copperdb");
            
            
            // The cast to Object selects String.valueOf(Object), so whatever type is stored
            // becomes text before Integer.decode parses it. An unset attribute becomes the text
            // "null", and decode then throws NumberFormatException.
            int gold = Integer.decode(String.valueOf((Object) player.getAttribute("dbgold")));
            int silver = Integer.decode(String.valueOf((Object) player.getAttribute("dbsilver")));
            int copper = Integer.decode(String.valueOf((Object) player.getAttribute("dbcopper")));
            
            // The number is turned back into text and given thousands separators. For example,
            // 3000 appears as "/    3,000".
            goldd.setText("/    "+addCommasToNumericString(String.valueOf(gold)));
            silverd.setText("/    "+addCommasToNumericString(String.valueOf(silver)));
            copperd.setText("/    "+addCommasToNumericString(String.valueOf(copper)));

            
        }
        
        /**
         * Relies on Integer.parseInt throwing: any exception means false. So null, "", "abc" and
         * values beyond the int range all give false, while "0" and "42" give true.
         */
        private boolean isInteger(String in){
            //returns true if integer
        try { 
            Integer.parseInt(in); 
        } catch(Exception e) { 
            return false; 
        }
        return true;
    }
        /**
         * Walks the digits from right to left and builds the result by prepending. A comma goes in
         * front of every digit whose position from the right is 4, 7, 10 and so on. An empty
         * string returns "", and a string of three or fewer digits comes back unchanged.
         */
        public String addCommasToNumericString(String digits)
         {
              String result = "";
              for(int i = 1; i <= digits.length(); i++)
              {
                   char ch = digits.charAt(digits.length()-i);
                   // Trace for "1234567": i=1 to 3 build "567", i=4 adds the comma and then '4'
                   // for "4,567", and i=7 gives "1,234,567".
                   if(i%3 == 1 && i > 1)result =',' + result;
                   result = ch+result;
              }
           return result;
         }
}
