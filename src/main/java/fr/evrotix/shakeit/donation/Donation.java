/*
 * Holds a donation's amount and text, and derives its SKU string from the amount.
 */
package fr.evrotix.shakeit.donation;

public class Donation {

	public int amount;
	public String text;
	public String sku;

	public Donation(int amount, String text) {
		this.amount = amount;
		this.text = text;
		this.sku = "fr.sample.shakeit.don_"+amount;
	}
	
}
