package stark.common.basic.base;

/** A screen a presenter reports to. */
public interface IView {
}
