package com.cysanix.tstore.assist;

/**
 * The SIM to use: its slot index (-1 for none chosen) and the hash of its number.
 */
public class Sim {
	public final int slotIndex;
	public final String numberHash;

	public Sim(int slotIndex, String numberHash) {
		this.slotIndex = slotIndex;
		this.numberHash = numberHash;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof Sim)) {
			return false;
		}
		Sim other = (Sim) o;
		return slotIndex == other.slotIndex
				&& (numberHash == null ? other.numberHash == null : numberHash.equals(other.numberHash));
	}

	@Override
	public int hashCode() {
		return 31 * slotIndex + (numberHash == null ? 0 : numberHash.hashCode());
	}

	@Override
	public String toString() {
		return "Sim{slotIndex=" + slotIndex + ", numberHash=" + numberHash + "}";
	}
}
