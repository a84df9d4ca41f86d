#!/usr/bin/env python3
"""Prints CloudConfigStore.encodedPayload (the built-in server list) from servers.json.

The key is the one the app reads (AesUtils.deriveKey): the low bit of each byte of
src/main/res/raw/zzxy, four bits a hex digit, cut by KeyDerivation to 32/24/16 characters.
The IV is the first 16 characters of that key string. The payload is
Base64.DEFAULT(AES/CBC/PKCS5(key, iv, compact JSON)). Run from the project root; needs openssl.
"""
import base64, json, subprocess

raw = open('src/main/res/raw/zzxy', 'rb').read()
bits = raw[:len(raw) - len(raw) % 4]
hexdigits = ''.join('%x' % int(''.join(str(b & 1) for b in bits[i:i + 4]), 2) for i in range(0, len(bits), 4))
key = next(hexdigits[:n] for n in (32, 24, 16) if len(hexdigits) >= n)
iv = key[:16]
plain = json.dumps(json.load(open('stubs/localserver/servers.json')), separators=(',', ':')).encode()
cipher = subprocess.run(['openssl', 'enc', '-aes-%d-cbc' % (len(key) * 8), '-K', key.encode().hex(),
                         '-iv', iv.encode().hex()], input=plain, capture_output=True, check=True).stdout
text = base64.b64encode(cipher).decode()
print('\n'.join(text[i:i + 76] for i in range(0, len(text), 76)))
