package cn.org.bjca.a.c.a;

/**
 * A point on a curve over a prime field.
 */
public class l extends j {

	public l(e curve, h x, h y) {
		super(curve, x, y);
	}

	boolean isOnCurve() {
		if (e()) return true;
		h lhs = y.square();
		h rhs = x.square().multiply(x).add(curve.a().multiply(x)).add(curve.b());
		return lhs.equals(rhs);
	}

	@Override
	public j a(j b) {
		if (e()) return b;
		if (b.e()) return this;
		if (x.equals(b.x)) {
			if (y.equals(b.y)) return d();
			return curve.d();
		}
		h gamma = b.y.subtract(y).divide(b.x.subtract(x));
		h x3 = gamma.square().subtract(x).subtract(b.x);
		h y3 = gamma.multiply(x.subtract(x3)).subtract(y);
		return new l(curve, x3, y3);
	}

	@Override
	public j d() {
		if (e()) return this;
		if (y.a().signum() == 0) return curve.d();
		h gamma = x.square().multiply(x.fromInt(3)).add(curve.a()).divide(y.multiply(y.fromInt(2)));
		h x3 = gamma.square().subtract(x.multiply(x.fromInt(2)));
		h y3 = gamma.multiply(x.subtract(x3)).subtract(y);
		return new l(curve, x3, y3);
	}
}
