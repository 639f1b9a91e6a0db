/*
 * Maps four states to fixed integer codes. fromValue scans the constants in order and returns null
 * when no code matches.
 */
package org.valratra.android.logic.imc;

public enum ImcState {

	UNKNOWN(0),
	ALLOW(1),
	BLOCK(2),
	ISOLATE(3);

	private final int mValue;

	ImcState(int value) {
		mValue = value;
	}

	public int getValue() {
		return this.mValue;
	}

	public static ImcState fromValue(int value) {
		for (ImcState val : ImcState.values()) {
			if (val.mValue == value )
				return val;
		}
		return null;
	}

}
