package transition;

import android.animation.TimeInterpolator;
import android.util.AndroidRuntimeException;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import transition.j_2;
import transition.o_2;
import transition.s_2;

/**
 * Groups child transitions in A and runs them either all at once or one after another, depending
 * on B. Settings made on the set are passed to every child. H replays them on children added
 * later.
 */
public class TransitionSet extends Transition {
	/**
	 * Children in insertion order. With sequential ordering, this order is the run order.
	 */
	public ArrayList<Transition> A;

	public TransitionSet() {
		this.A = new ArrayList<>();
		this.B = true;
		this.D = false;
		this.E = 0;
	}

	/**
	 * Children still running. Set when the set starts; b_2 counts it down and ends the set at
	 * zero.
	 */
	public int C;


	/**
	 * True for ordering 0 (children start together), false for ordering 1 (each child starts after
	 * the one before it ends).
	 */
	public boolean B;
	/**
	 * True once the set's start has been reported, so F runs once, not once per child.
	 */
	public boolean D;

	/**
	 * Bit flags for settings already pushed to children: 1 interpolator, 2 D called, 4 C value, 8
	 * A value. H reads them to catch up new children.
	 */
	public int E;

	@Override public final void A(Transition.c_2 value) {
		this.v = value;
		this.E |= 8;
		int size = this.A.size();
		for (int i = 0; i < size; i++) {
			this.A.get(i).A(value);
		}
	}

	@NonNull
	@Override public final void setInterpolator(TimeInterpolator interpolator) {
		J(interpolator);
	}

	@Override public final void C(j_2 value) {

		/*
		pass the value to the superclass, then iterate over the
		transitions in the set and pass it to each of them.
		 */
		super.C(value);
		this.E |= 4;
		if (this.A != null) {
			for (int i = 0; i < this.A.size(); i++) {
				this.A.get(i).C(value);
			}
		}
	}

	@Override public final void D() {
		/* sets the flag, then calls D on all children */
		this.E |= 2;
		int size = this.A.size();
		for (int i = 0; i < size; i++) {
			this.A.get(i).D();
		}
	}

	@NonNull
	@Override
	public final void E(long value) {
		this.e = value;
	}

	@Override public final String G(String indent) {
		String baseResult = super.G(indent);
		for (int i = 0; i < this.A.size(); i++) {
			StringBuilder sb = new StringBuilder();
			sb.append(baseResult);
			sb.append("\n");
			sb.append(this.A.get(i).G(indent + "  "));
			baseResult = sb.toString();
		}
		return baseResult;
	}

	@NonNull
	public final void H(@NonNull Transition child) {

		/*
		1. add a child to the set, sets this set as its l and
		2. passes the values whose flags are set on to the child
		 */
		this.A.add(child);
		child.l = this;
		// Only a non-negative f is passed on. A negative value leaves the child's own setting
		// alone.
		long j = this.f;
		if (j >= 0) {
			child.z(j);
		}
		if ((this.E & 1) != 0) {
			child.setInterpolator(this.g_4);
		}
		if ((this.E & 2) != 0) {
			child.D();
		}
		if ((this.E & 4) != 0) {
			child.C(this.w);
		}
		if ((this.E & 8) != 0) {
			child.A(this.v);
		}
	}

	@NonNull
	public final void I(long value) {
		/* if the value is not negative, it propagates it to its children.*/
		this.f = value;
		if (value >= 0) {
			ArrayList<Transition> arrayList = this.A;
			if (arrayList != null) {
				int size = arrayList.size();
				for (int i = 0; i < size; i++) {
					this.A.get(i).z(value);
				}
			}
		}
	}

	@NonNull
	public final void J(TimeInterpolator interpolator) {
		this.E |= 1;
		ArrayList<Transition> arrayList = this.A;
		if (arrayList != null) {
			int size = arrayList.size();
			for (int i = 0; i < size; i++) {
				this.A.get(i).setInterpolator(interpolator);
			}
		}
		// Stored only after the children get it. H reads g_4 when bit 1 of E is set.
		this.g_4 = interpolator;
	}

	@NonNull
	public final void setOrdering(int ordering) {

		// Only 0 and 1 are accepted. Any other value throws, and B keeps its old value.
		if (ordering != 0) {
			if (ordering != 1) {
				throw new AndroidRuntimeException(
					"Invalid parameter for TransitionSet "
						+ "ordering: " + ordering);
			}
			this.B = false;
			return;
		}
		this.B = true;
	}

	@NonNull
	@Override public final void a(@NonNull Transition.d_2 listener) {
		super.a(listener);
	}

	@NonNull
	@Override
	public final void b(@NonNull View view) {

		/* adds the view to every child and to the list i */

		for (int i = 0; i < this.A.size(); i++) {
			this.A.get(i).b(view);
		}
		this.i.add(view);
	}

	@Override
	public final void cancel() {

		/* cancels every child of the set */
		super.cancel();
		int size = this.A.size();
		for (int i = 0; i < size; i++) {
			this.A.get(i).cancel();
		}
	}


	@Override
	public final void d(@NonNull TransitionValues transitionValues) {


		View view = transitionValues.view;
		if (s(view)) {
			for (Transition child : this.A) {
				if (child.s(view)) {
					child.d(transitionValues);
					// c records each child that captured values for this view. Children that skip
					// the view are left out.
					transitionValues.c.add(child);
				}
			}

		}
	}

	@Override public final void f(TransitionValues transitionValues) {

		/* calls f on every child */
		int size = this.A.size();
		for (int i = 0; i < size; i++) {
			this.A.get(i).f(transitionValues);
		}
	}

	@Override
	public final void g(@NonNull TransitionValues transitionValues) {

		View view = transitionValues.view;
		if (s(view)) {
			for (Transition child : this.A) {
				if (child.s(view)) {
					child.g(transitionValues);
					transitionValues.c.add(child);
				}
			}

		}
	}

	@Override
	public final Transition clone() {

		/*
		 clones every child and adds it to the list of the clone.
		  */
		TransitionSet clone = (TransitionSet) super.clone();
		// A fresh list, so the clone never shares children with the original. Each child copy gets
		// the clone as its l.
		clone.A = new ArrayList<>();
		int size = this.A.size();
		for (int i = 0; i < size; i++) {
			Transition cloneTransition = this.A.get(i).clone();
			clone.A.add(cloneTransition);
			cloneTransition.l = clone;
		}
		return clone;
	}


	@Override public final void l(ViewGroup sceneRoot, s_2 startValues, s_2 endValues,
	                               ArrayList<TransitionValues> startValuesList, ArrayList<TransitionValues> endValuesList) {
		/* adds this set's delay to the first child or to every child, then calls l on each child */

		long startDelay = this.e;
		int numChildren = this.A.size();
		for (int i = 0; i < numChildren; i++) {
			Transition child = this.A.get(i);
			// With sequential ordering, only the first child takes the set's delay, because later
			// children already wait for the one before them. Example: set delay 100 and child
			// delay 50 give 150; child delay 0 gives 100.
			if (startDelay > 0 && (this.B || i == 0)) {
				long childDelay = child.e;
				if (childDelay > 0) {
					child.E(childDelay + startDelay);
				} else {
					child.E(startDelay);
				}
			}
			child.l(sceneRoot, startValues, endValues, startValuesList, endValuesList);
		}
	}

	@Override public final void u(View target) {

		super.u(target);
		int size = this.A.size();
		for (int i = 0; i < size; i++) {
			this.A.get(i).u(target);
		}

	}

	@NonNull
	@Override public final void v(@NonNull Transition.d_2 listener) {
		super.v(listener);
	}

	@NonNull
	@Override
	public final void w(@NonNull View view) {

		/* removes the view from every child and from the list i */

		for (int i = 0; i < this.A.size(); i++) {
			this.A.get(i).w(view);
		}
		this.i.remove(view);
	}

	@Override public final void x(ViewGroup sceneRoot) {

		super.x(sceneRoot);
		int size = this.A.size();
		for (int i = 0; i < size; i++) {
			this.A.get(i).x(sceneRoot);
		}
	}


	@Override public final void y() {

		// No child would ever report an end, so the set starts and ends at once.
		if (this.A.isEmpty()) {
			F();
			m();
			return;
		}

		/* adds a listener to every child to be notified when the
		count of pending children reaches zero.*/


		b_2 onChildEnd = new b_2(this);
		for (Transition child : this.A) {
			child.a(onChildEnd);
		}
		// C is set before any child starts, so a child that ends immediately still counts down
		// from the full total.
		this.C = this.A.size();
		if (!this.B) {
			// Chains each child to start when the previous one ends. Each listener removes itself
			// after firing, so running the set again never starts a child twice.
			for (int j = 1; j < this.A.size(); j++) {
				Transition prevAnimation = this.A.get(j - 1);
				final Transition nextAnimation = this.A.get(j);
				/* runs the next child once the previous one has ended */
				prevAnimation.a(new o_2() {
					@Override public final void c(@NonNull Transition transition) {
						nextAnimation.y();
						transition.v(this);
					}
				});
			}
			Transition firstAnimation = this.A.get(0);
			if (firstAnimation != null) {
				firstAnimation.y();
				return;
			}
			return;
		}
		for (Transition child2 : this.A) {
			child2.y();
		}
	}

	@NonNull
	@Override public final void z(long value) {
		I(value);
	}

	public static final class b_2 extends o_2 {
		public final TransitionSet a;

		public b_2(TransitionSet transitionSet) {
			this.a = transitionSet;
		}

		@Override public final void c(@NonNull Transition transition) {

			/* Decrements the pending children count and then removes the listener from the child  */


			TransitionSet transitionSet = this.a;
			// The last child's end finishes the set. D is cleared so the next run reports its
			// start again.
			transitionSet.C--;
			if (transitionSet.C == 0) {
				transitionSet.D = false;
				transitionSet.m();
			}
			transition.v(this);
		}

		@Override public final void d(@NonNull Transition transition) {

			TransitionSet transitionSet = this.a;
			// Every child reports its start, but only the first one starts the set.
			if (!transitionSet.D) {
				transitionSet.F();
				transitionSet.D = true;
			}
		}
	}
}
