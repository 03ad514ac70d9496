package com.alrino.blinklibrary.api;

/**
 * Subclass of ReflectivePropertyReference that only forwards its three constructor forms to the base class.
 */
public abstract class AbstractBaseObject extends ReflectivePropertyReference {
    public AbstractBaseObject(Object bean) {
        super(bean);
    }

    public AbstractBaseObject(Object bean, Class beanClass, String beanPrefix, String stripFromBeanName, int setterPrefixLength) {
        super(bean, beanClass, beanPrefix, stripFromBeanName, setterPrefixLength);
    }

    public AbstractBaseObject() {
    }
}
