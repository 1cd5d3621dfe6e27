package app.listeners;

public class SettingsRefreshTask implements Runnable{

    public final SettingsRefreshCallback holder;
    public SettingsRefreshTask(SettingsRefreshCallback holder) { this.holder = holder;}

    @Override
    public void run() {
        // The list size is read but not used
        holder.activity.settingItems.size();
    }
}
