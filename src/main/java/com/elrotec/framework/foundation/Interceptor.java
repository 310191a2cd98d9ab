/*
 * A ClassLoader placed as parent of the application loader. It sends names in the
 * com.elrotec.plugable.api package space to the plugin class finder and reports each class it
 * finds to an observer. Any other name, or a name the finder lacks, goes through normal parent
 * delegation.
 */
package com.elrotec.framework.foundation;

public class Interceptor extends ClassLoader {

    private InterceptObserver observer = null;
    /**
     * Protected so that subclasses can consult it; it stays null until setClassFinder runs.
     */
    protected PluginClassFinder classFinder = null;

    public Interceptor(ClassLoader parentClassloader) {
        super(parentClassloader);
    }

    void setClassFinder(PluginClassFinder classFinder) {
        this.classFinder = classFinder;
    }

    void setObserver(InterceptObserver observer) {
        this.observer = observer;
    }

    void notifyObserver(Class interceptedClass) {
        if(observer != null) {
            observer.onExposedClassFound(interceptedClass);
        }
    }

    @Override
    protected Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException {
        // This is a plain prefix test: com.elrotec.plugable.api.Foo matches, and so does
        // com.elrotec.plugable.apiX.Bar.
        if (className.startsWith("com.elrotec.plugable.api")) {
            if (classFinder != null) {
                Class targetClass = classFinder.findExposedClass(className, null);
                if (targetClass != null) {
                    // The observer is told on every successful lookup, including repeat loads of
                    // the same class.
                    notifyObserver(targetClass);
                    return targetClass;
                }
            }
        }
        return super.loadClass(className, resolve);
    }

    public interface InterceptObserver {
        /**
         * Called when an exposed class has been found in a plugin.
         * @param targetClass the exposed class
         */
        void onExposedClassFound(Class targetClass);
    }
}
