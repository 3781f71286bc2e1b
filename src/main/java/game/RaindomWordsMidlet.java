/*
 * Runs the game as a MIDlet that shows a DisplayableCanvas and keeps one high-score int in the
 * "SCORE" record store, encoded as a 4-byte DataOutputStream record. The constructor records the
 * device's Bluetooth discoverable mode, builds the canvas and loads the stored score into
 * highScore. exit() sends -1 through the canvas when connected, waits until sending ends, and
 * restores the recorded discoverable mode before destroying the app.
 */
package game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.bluetooth.BluetoothStateException;
import javax.bluetooth.LocalDevice;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class RaindomWordsMidlet extends MIDlet {
    public static DisplayableCanvas canvas;
    Display dis;
    int highScore;
    
    private boolean restoreDiscoverableModeOnExit;
    private int initialDiscoverableMode;


    public RaindomWordsMidlet() { 
        try {
            restoreDiscoverableModeOnExit = true;
            // Captures the discoverable mode at startup so exit() can put it back; if the
            // Bluetooth stack throws here, the flag turns false and restoring is skipped.
            initialDiscoverableMode = LocalDevice.getLocalDevice().getDiscoverable();
        } catch (BluetoothStateException e) {
            restoreDiscoverableModeOnExit = false;
        }

        canvas = new DisplayableCanvas(this);
        dis = Display.getDisplay(this);
        // Loads highScore before startApp() puts the canvas on screen.
        getHighScores();
    }

    public void startApp() {
        dis.setCurrent(canvas);
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }

    public void exit() {
    	if (canvas.isConnected) 
        {
            // Sends -1 and then spins until the canvas clears isDataSending, so the message has
            // left before notifyDestroyed() ends the app.
            canvas.sendData(-1);
	    	while (canvas.isDataSending) 
            {
                
	    	}
            // Discoverable mode is restored only on this connected path; a disconnected exit
            // leaves it as it is.
            if (restoreDiscoverableModeOnExit) {
                try {
                    LocalDevice ld = LocalDevice.getLocalDevice();
                    ld.setDiscoverable(initialDiscoverableMode);
                } catch (BluetoothStateException e) {
                    System.out.println("Error BluetoothStateException");
                }
            }
            
        }
        destroyApp(true);        
        notifyDestroyed();
    }
    

    public void vibrate() {
            // Vibrates for 300 ms only while the menu's vibration option is on.
            if (canvas.menu.isVibrationOn) {
                try {
                    dis.vibrate(300);
                } catch (Exception e) {
                    dis.vibrate(300);
                }            	
            }        
    }
    
    public void getHighScores() {
        try {
            //checking for the saved high score, if any
            RecordStore rs = RecordStore.openRecordStore("SCORE", true);
            // An empty store gets a single record holding 0, which takes record ID 1;
            // resetHighScore() writes to that ID. highScore keeps its default 0.
            if (rs.getNumRecords() == 0) 
            {
                ByteArrayOutputStream byteOut = new ByteArrayOutputStream(60);
                DataOutputStream dataOut = new DataOutputStream(byteOut);

                dataOut.writeInt(0);
                dataOut.flush();
                dataOut.close();
                byte[] rec = byteOut.toByteArray();

                byteOut.close();
                rs.addRecord(rec, 0, rec.length);
            } 
            else 
            {
                // Reads IDs from the newest down to 1, so the value left in highScore is record
                // 1's; with getNextRecordID() returning 2, only record 1 is read.
                for (int i = rs.getNextRecordID() - 1; i > 0; i--) 
                {
                    byte[] rec = rs.getRecord(i);

                    DataInputStream dataIn = new DataInputStream(new ByteArrayInputStream(rec, 0, rec.length));
                    highScore = dataIn.readInt();
                    dataIn.close();
                }
            }
            rs.closeRecordStore();
        } catch (Exception e) {
        }
    }

    public void resetHighScore() {
        try {
            RecordStore rs = RecordStore.openRecordStore("SCORE", true);

            ByteArrayOutputStream byteOut = new ByteArrayOutputStream(60);
            DataOutputStream dataOut = new DataOutputStream(
                    byteOut);

            highScore = 0;
            dataOut.writeInt(highScore);
            dataOut.flush();
            dataOut.close();
            byte[] rec = byteOut.toByteArray();

            byteOut.close();
            // Overwrites record 1 in place, so that record must already exist; otherwise setRecord
            // throws, the catch leaves the store unchanged, and highScore is already 0.
            rs.setRecord(1, rec, 0, rec.length);
            rs.closeRecordStore();

        } catch (Exception e) {
        }
    }

    /**
     * Writes whatever highScore currently holds, so the field must be updated before this is
     * called.
     */
    public void setHighScore() {
        try {
            RecordStore rs = RecordStore.openRecordStore("SCORE", true);

            // The same value is written to every record the store holds (record 1 alone, as
            // getHighScores() makes it).
            for (int i = 1; i < rs.getNextRecordID(); i++) 
            {
                ByteArrayOutputStream byteOut = new ByteArrayOutputStream(60);
                DataOutputStream dataOut = new DataOutputStream(byteOut);

                dataOut.writeInt(highScore);
                dataOut.flush();
                dataOut.close();
                byte[] rec = byteOut.toByteArray();

                byteOut.close();
                rs.setRecord(i, rec, 0, rec.length);
            }

            rs.closeRecordStore();

        } catch (Exception e) {
        }
    }
}
