// Stand-in for the device maker's MIDlet base class: it only makes the game's
// MIDlet a javax.microedition.midlet.MIDlet and adds nothing of its own.
package javay.microedition.lcdui;

public abstract class MIDhack extends javax.microedition.midlet.MIDlet
{
}
