package live.cricket.cricbuzz.cricinfo;

public final class Constants {
}
