// Stand-in for the Generic EPG library's programme base model (genericepg.duna.project.model).
// setGap(Boolean) sets a subclass's own boolean "gap" property (e.g. a Kotlin `var isGap`) if it has one.
package genericepg.duna.project.model;

public class BaseProgramModel {
    private long startTime;
    private long endTime;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setGap(Boolean gap) {
        try {
            getClass().getMethod("setGap", boolean.class).invoke(this, gap);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(getClass().getName() + " has no setGap(boolean)", e);
        }
    }
}
