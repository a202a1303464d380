import com.google.common.collect.Multimap;
import com.pb.spectrum.matching.privatematch.paillier.Paillier;
import com.pb.spectrum.matching.privatematch.paillier.PaillierUtil;

import java.math.BigInteger;

/**
 * A caller's program: the key holder hands its public key to another party as text; that party adds
 * two encrypted numbers and multiplies the sum by 3, and the key holder decrypts the results.
 * Usage: PaillierExample A B [DATASET] where DATASET holds "value,key" lines.
 */
public class PaillierExample {
    public static void main(String[] args) throws Exception {
        Paillier keyHolder = new Paillier();
        keyHolder.generateKeys(1024);

        Paillier otherParty = new Paillier();
        otherParty.setPublicKey(keyHolder.getPublicKey());

        BigInteger sum = otherParty.add(otherParty.encrypt(new BigInteger(args[0])),
                otherParty.encrypt(new BigInteger(args[1])));
        BigInteger product = otherParty.multiply(BigInteger.valueOf(3), sum);

        System.out.println("sum: " + keyHolder.decrypt(sum));
        System.out.println("sum * 3: " + keyHolder.decrypt(product));

        if (args.length > 2) {
            String mateTable = args[2] + ".mate";
            PaillierUtil.genMultiMap(args[2], mateTable);
            Multimap<String, String> map = PaillierUtil.getMultiMapFromFile(mateTable);
            System.out.println("mate table " + mateTable + ": " + map);
        }
    }
}
