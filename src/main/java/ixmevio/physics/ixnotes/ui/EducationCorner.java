package ixmevio.physics.ixnotes.ui;

/**
 * A bare TitleScreen subclass that the home screens' cvAds3 card opens.
 */
public class EducationCorner extends TitleScreen {
}
