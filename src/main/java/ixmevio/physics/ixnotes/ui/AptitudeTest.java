package ixmevio.physics.ixnotes.ui;

/**
 * A bare TitleScreen subclass that the home screens' cvAds2 card opens.
 */
public class AptitudeTest extends TitleScreen {
}
