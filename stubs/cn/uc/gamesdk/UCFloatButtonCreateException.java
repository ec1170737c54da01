// Stand-in for the UC game SDK, which no registry serves: only what UserUCDs calls.
package cn.uc.gamesdk;

public class UCFloatButtonCreateException extends Exception {
}
