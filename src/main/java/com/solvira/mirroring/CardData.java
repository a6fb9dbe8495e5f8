/*
 * Holds one card: an image path, an optional modification image path, a correct flag and a
 * rotation. Each constructor sets a subset, leaving the others null, false or 0, and no field
 * changes after construction.
 */
package com.solvira.mirroring;

public class CardData {
	private String  		imageFileName;
	private String  		imageModificationFileName;
	private boolean 		correct;
	private int	    		rotation;

	/**
	 * BaseActivity builds its card list with this form, so those cards are not correct and have
	 * rotation 0.
	 */
	public CardData(String imageFileName) {
		this.imageFileName = imageFileName;
	}

	public CardData(String imageFileName, String imageModificationFileName) {
		this.imageFileName = imageFileName;
		this.imageModificationFileName = imageModificationFileName;
	}

	public CardData(String imageFileName, boolean correct, int rotation) {
		this.imageFileName = imageFileName;
		this.correct = correct;
		this.rotation = rotation;
	}

	public CardData(String imageFileName, String imageModificationFileName, boolean correct, int rotation) {
		this.imageFileName = imageFileName;
		this.imageModificationFileName = imageModificationFileName;
		this.correct = correct;
		this.rotation = rotation;
	}

	public boolean isCorrect() {
		return correct;
	}

	public int getRotation() {
		return rotation;
	}

	public String getImageFileName() {
		return imageFileName;
	}
	
	public String getImageModificationFileName() {
		return imageModificationFileName;
	}
}
