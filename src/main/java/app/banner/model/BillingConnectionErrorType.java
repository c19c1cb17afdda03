/*
 * Key named "BillingConnectionError" for a result whose payload type is Kotlin's Unit, so it
 * signals an event without carrying data; the static initializer builds one shared instance.
 */
package app.banner.model;

import app.navigation.FragmentResultKey;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public final class BillingConnectionErrorType extends FragmentResultKey<Unit> {

	@NotNull
	public static final BillingConnectionErrorType instance;

	static {
		instance = new BillingConnectionErrorType();
	}

	public BillingConnectionErrorType() {
		super("BillingConnectionError");
	}
}
