// Stand-in for the wheel library's scrolling listener (outside code that can't be had here).
package kankan.wheel.widget;

/** a() when a scroll starts, b() when it has ended. */
public interface c {
	void a();

	void b();
}
