package ixmevio.physics.ixnotes.ui;

/**
 * A bare TitleScreen subclass that the home screens' cvAds1 card opens.
 */
public class ClassTrial extends TitleScreen {
}
