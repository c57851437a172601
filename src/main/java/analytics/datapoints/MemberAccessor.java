/*
 * Wraps a field with an optional getter and setter, so a member can be read, written and typed
 * through whatever access path exists. Accessor methods come first, and the field is used directly
 * only when it is public. setValue converts a value of the wrong type through CodecUtil before
 * writing it. The serializeIgnored, deserializeIgnored and nullable flags steer isSerializable and
 * isDeserializable.
 */
package analytics.datapoints;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

/**
 * 成员访问器
 *
 */
public final class MemberAccessor {
	/**
	 * 字段
	 */
	public final Field field;
	/**
	 * 读get方法
	 */
	public Method getter;
	/**
	 * 写set方法
	 */
	public Method setter;
	public boolean serializeIgnored = false;
	public boolean deserializeIgnored = false;
	public boolean readOnly = false;
	public boolean nullable = false;
	
	
	public MemberAccessor(Field field, Method getter, Method setter) {
		this.field = field;
		this.getter = getter;
		// Accessibility is set once here, so later reflective calls can reach non-public
		// accessors.
		if (getter != null && !getter.isAccessible())
			getter.setAccessible(true);
		this.setter = setter;
		if (setter != null && !setter.isAccessible())
			setter.setAccessible(true);
	}
	
	/**
	 * 写入数据到成员
	 * <hr/>
	 * @param ins
	 * @param val
	 * @param serializing
	 * @param handlingException
	 * @param update
	 */
    public final void setValue(Object ins, Object val, boolean serializing, boolean handlingException, boolean update) {
    	// While serializing, a null value leaves the member untouched.
    	if (val == null && serializing) return;
		// Without update, only a member that now reads null is written, so values already set are
		// kept.
		if (update || getValue(ins) == null) {
        	Class<?> cls = null;
        	if (val != null) {
				// The target type comes from the field, else the getter's return type, else the
				// setter's first parameter.
				if (field != null) {
					cls = field.getType();
				} else {
					if (getter != null) cls = getter.getReturnType();
					if (cls == null && setter != null) {
						Class<?>[] clss = setter.getParameterTypes();
						if (clss != null && clss.length > 0) cls = clss[0];
					}
				}
				
				if (!cls.isInstance(val)) {
					// 尝试把数据转换为成员支持的类型
					val = CodecUtil.convert(cls, val, null, handlingException);
				}
        	}
            // A null value, given or from conversion, is still written when not serializing.
            if (val != null || !serializing) {
		        try {
		            if (setter != null) { // 如果存在去写入属性
		            	ReflectionHelper.invoke(ins, setter, val);
		            } else if (BigIntegerLimbs.hasModifiers(field, ModifierType.PUBLIC)) {
		            	ReflectionHelper.setField(ins, field, val);
		            }
		        } catch (Exception e) {
		            // With handlingException set, write failures are swallowed silently.
		            if (!handlingException) throw new ValueAccessException(e, "Set value of [{}] error!", ReflectionHelper.describe(field));
		        }
            }
		}
    }
    
    /**
     * 获取成员值
     * <hr/>
     * @param ins
     * @return Object
     */
    public final Object getValue(Object ins) {
        // Read order mirrors setValue: the getter, then a public field, otherwise null.
        if (getter != null)
        	return ReflectionHelper.invoke(ins, getter);
        else if (BigIntegerLimbs.hasModifiers(field, ModifierType.PUBLIC))
        	return ReflectionHelper.getField(field, ins);
        else
        	return null;
    }
    
    /**
     * 是否可序列化
     * <hr/>
     * @param serializing
     * @return boolean
     */
    public final boolean isSerializable(boolean serializing) {
        // Serializable needs a getter or public field, must not be serializeIgnored while serializing,
        // and must not be nullable.
        if (this.getter == null && !BigIntegerLimbs.hasModifiers(this.field, ModifierType.PUBLIC)) return false;
        if (serializing && this.serializeIgnored) return false;
        // A nullable member is reported as not serializable even when it is readable.
        return !this.nullable;
    }
    
    /**
     * 是否可反序列化
     * <hr/>
     * @param serializing
     * @return boolean
     */
    public final boolean isDeserializable(boolean serializing) {
        if (this.setter == null && !BigIntegerLimbs.hasModifiers(this.field, ModifierType.PUBLIC)) return false;
        if (serializing && this.serializeIgnored) return false;
        // While serializing, serializeIgnored is checked here as well as deserializeIgnored.
        return !this.deserializeIgnored;
    }
    
    /**
     * 获取成员类型
     * <hr/>
     * @return Type
     */
    public final Type getType() {
    	// Follows the same field, getter, setter order as setValue, but returns generic types.
    	Type type = null;
		if (field != null) {
			type = field.getGenericType();
		} else {
			if (getter != null) type = getter.getGenericReturnType();
			if (type == null && setter != null) {
				Type[] types = setter.getGenericParameterTypes();
				if (types != null && types.length > 0) type = types[0];
			}
		}
    	return type;
    }
}
