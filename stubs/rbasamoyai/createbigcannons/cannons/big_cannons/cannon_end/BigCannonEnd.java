package rbasamoyai.createbigcannons.cannons.big_cannons.cannon_end;

/** Stand-in for CBC's BigCannonEnd. */
public enum BigCannonEnd {
	OPEN, CLOSED
}
