package ixmevio.physics.ixnotes.ui;

/**
 * A bare TitleScreen subclass that ivItem1 and ivItemHandle both open.
 */
public class OnlineEdu extends TitleScreen {
}
