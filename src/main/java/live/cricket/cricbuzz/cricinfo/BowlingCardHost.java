package live.cricket.cricbuzz.cricinfo;

// The innings page that shows a BowlingCardAdapter
interface BowlingCardHost {
}
