package com.renratra.adt;

/**
 * Stand-in for the maker's framework (not available): an immutable pair, equal by both values,
 * so it can key a map.
 */
public class Pair<L, R> {

	private final L left;
	private final R right;

	public Pair(L left, R right) {
		this.left = left;
		this.right = right;
	}

	public L getLeft() {
		return left;
	}

	public R getRight() {
		return right;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Pair)) {
			return false;
		}
		Pair<?, ?> other = (Pair<?, ?>) obj;
		return (left == null ? other.left == null : left.equals(other.left))
				&& (right == null ? other.right == null : right.equals(other.right));
	}

	@Override
	public int hashCode() {
		return 31 * (left == null ? 0 : left.hashCode()) + (right == null ? 0 : right.hashCode());
	}
}
