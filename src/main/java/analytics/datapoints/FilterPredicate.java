/*
 * Tests objects by kind: 0 checks a Method against the operand Class through MethodFilter, and any
 * other kind checks a Map.Entry's value against the operand ValueMatcher.
 */
package analytics.datapoints;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.function.Predicate;

/**
 * 用在已知数据的过滤
 *
 */
public final class FilterPredicate implements Predicate {
	
	public final Object operand;
	
	public final int kind;
	
	public FilterPredicate(Object operand, int kind) {
		super();
		this.kind = kind;
		this.operand = operand;
	}

	@Override
	public final boolean test(Object object) {
		switch (kind) {
		case 0:return MethodFilter.accepts((Class<?>)operand, (Method) object);
		case 1: default: {
			Object val = ((Map.Entry<?, ?>) object).getValue();
			return BigIntegerLimbs.matches((ValueMatcher)operand, val);
		}
		}
	}

}
